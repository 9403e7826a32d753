package com.dravara.common.seize;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that shows its seize adapters one after the other. A seize adapter's
 * notifyDataSetChanged redraws this adapter.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<BaseSeizeAdapter> seizeAdapters = new ArrayList<>();

    /**
     * View type i of this adapter stands for viewTypes.get(i): {seize adapter index, its own view
     * type}.
     */
    private final List<int[]> viewTypes = new ArrayList<>();

    public void setSeizeAdapters(BaseSeizeAdapter... adapters) {
        for (int[] viewType : viewTypes) {
            viewType[0] = -1;
        }
        seizeAdapters.clear();
        for (BaseSeizeAdapter adapter : adapters) {
            adapter.attachTo(this);
            seizeAdapters.add(adapter);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseSeizeAdapter adapter : seizeAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    /**
     * Returns {seize adapter index, position inside that adapter}.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < seizeAdapters.size(); i++) {
            int count = seizeAdapters.get(i).getItemCount();
            if (position < start + count) {
                return new int[]{i, position - start};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + ", item count " + start);
    }

    @Override
    public int getItemViewType(int position) {
        int[] location = locate(position);
        int type = seizeAdapters.get(location[0]).getItemViewType(location[1]);
        for (int i = 0; i < viewTypes.size(); i++) {
            int[] viewType = viewTypes.get(i);
            if (viewType[0] == location[0] && viewType[1] == type) {
                return i;
            }
        }
        viewTypes.add(new int[]{location[0], type});
        return viewTypes.size() - 1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int[] type = viewTypes.get(viewType);
        return seizeAdapters.get(type[0]).onCreateViewHolder(parent, type[1]);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] location = locate(position);
        BaseSeizeAdapter adapter = seizeAdapters.get(location[0]);
        holder.onBindViewHolder(holder, new ListItem(adapter.toSourcePosition(location[1])));
    }
}
