/*
 * Shows one background swatch per drawable in a RecyclerView, marks the row at checkedPosition and
 * draws every swatch at 60% opacity in night mode. Callers fill the rows with refreshItems.
 * setPageStyleChecked then turns a PageStyle into a row by its ordinal, so the drawables must come
 * in enum order. Each setter redraws all rows, and a click reports the row's position at the time
 * of the click.
 */
package com.selrelio.x.reader.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelio.reader.R;
import com.selrelio.x.reader.widget.page.PageStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The background swatches of the read settings, one per PageStyle in its order; the checked one
 * carries a mark, and in night mode the swatches are dimmed.
 */
public class PageStyleAdapter extends RecyclerView.Adapter<PageStyleAdapter.StyleHolder> {

    private final List<Drawable> items = new ArrayList<>();
    private boolean nightMode;
    /**
     * Starts at 0, so the first swatch carries the mark until setPageStyleChecked is called.
     */
    private int checkedPosition;
    private OnItemClickListener listener;

    public PageStyleAdapter(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void refreshItems(List<Drawable> drawables) {
        items.clear();
        // The drawables are copied into this adapter's own list, so later changes to the caller's
        // list do not touch the rows until the next refresh.
        items.addAll(drawables);
        notifyDataSetChanged();
    }

    public void setPageStyleChecked(PageStyle pageStyle) {
        // For example, NIGHT has ordinal 4 and marks the fifth row. If fewer drawables were given,
        // no row shows the mark.
        checkedPosition = pageStyle.ordinal();
        notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public StyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StyleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StyleHolder holder, int position) {
        holder.swatch.setImageDrawable(items.get(position));
        holder.swatch.setAlpha(nightMode ? 0.6F : 1F);
        holder.checkedMark.setVisibility(position == checkedPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens rather than taken from the bind, so
                // it stays right if rows moved since then. It can be NO_POSITION (-1) while the
                // list is being laid out.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class StyleHolder extends RecyclerView.ViewHolder {
        final ImageView swatch;
        final ImageView checkedMark;

        StyleHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.iv_read_bg);
            checkedMark = itemView.findViewById(R.id.iv_read_bg_checked);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
