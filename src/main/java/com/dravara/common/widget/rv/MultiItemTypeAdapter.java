package com.dravara.common.widget.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list whose rows come from item view delegates. Each item goes to
 * the first delegate added whose isForViewType accepts it, and the delegate's index is the row's
 * view type. The list given to the constructor is kept, not copied.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The same context under both names; delegates in other packages read either.
     */
    public Context mContext;
    public Context context;

    protected List<T> datas;

    /**
     * State of a loading footer row, read by footer delegates: 1 more can load, 2 loading, 3 no
     * more data.
     */
    public int loadState;

    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.context = context;
        this.datas = datas;
    }

    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    @Override
    public int getItemViewType(int position) {
        T item = datas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = delegates.get(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        bindItemListeners(holder);
        return holder;
    }

    /**
     * The position is read at click time, so a row moved since its last bind reports where it is
     * now.
     */
    private void bindItemListeners(ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder, position, datas.get(position));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return onItemClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemClickListener.onItemLongClick(v, holder, position);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getDataCount() {
        return datas.size();
    }

    /**
     * Appends a page after the rows already held. The caller notifies.
     */
    public void setData(List<T> data) {
        if (data != null) {
            datas.addAll(data);
        }
    }

    /**
     * Refills the list the adapter holds; null leaves it empty. The caller notifies.
     */
    public void resetData(List<T> data) {
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
    }

    /**
     * Takes a copy of the given rows as the new list, so a view of the old list (a subList) may
     * be passed; null gives an empty list. The caller notifies.
     */
    public void replaceData(List<T> data) {
        datas = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    /**
     * Inserts the rows at the index and announces them.
     */
    public void addData(List<T> data, int position) {
        datas.addAll(position, data);
        notifyItemRangeInserted(position, data.size());
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position, T item);

        /**
         * Returning true consumes the long press.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Listener for clicks only; long presses are not consumed.
     */
    public abstract static class SimpleOnItemClickListener<T> implements OnItemClickListener<T> {
        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
