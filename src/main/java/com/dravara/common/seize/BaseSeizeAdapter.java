package com.dravara.common.seize;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a BaseRecyclerAdapter: an optional header row followed by one row per source
 * item. Subclasses give the source items and their holders; the header is shown as it is.
 */
public abstract class BaseSeizeAdapter {

    /**
     * View type of the header row, kept apart from the source types.
     */
    static final int TYPE_HEADER = Integer.MIN_VALUE;

    private View header;
    private BaseRecyclerAdapter recyclerAdapter;

    /**
     * A header without layout params fills the width and wraps its height.
     */
    public void setHeader(View header) {
        if (header != null && header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.header = header;
        notifyDataSetChanged();
    }

    public abstract Object getItem(int position);

    public abstract BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType);

    public abstract int getSourceItemCount();

    public int getSourceItemViewType(int position) {
        return 0;
    }

    /**
     * Redraws the recycler adapter this section belongs to; before it is added to one this does
     * nothing.
     */
    public void notifyDataSetChanged() {
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    void attachTo(BaseRecyclerAdapter recyclerAdapter) {
        this.recyclerAdapter = recyclerAdapter;
    }

    private int getHeaderCount() {
        return header == null ? 0 : 1;
    }

    int getItemCount() {
        return getHeaderCount() + getSourceItemCount();
    }

    int toSourcePosition(int subPosition) {
        return subPosition - getHeaderCount();
    }

    int getItemViewType(int subPosition) {
        int sourcePosition = toSourcePosition(subPosition);
        return sourcePosition < 0 ? TYPE_HEADER : getSourceItemViewType(sourcePosition);
    }

    BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new EmptyViewHolder(header);
        }
        return onCreateTypeViewHolder(parent, viewType);
    }
}
