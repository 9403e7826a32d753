package com.dravara.common.seize;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a seize adapter. It binds itself from the ListItem the recycler adapter hands it, and
 * keeps the child views it has looked up.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(BaseViewHolder holder, ListItem item);

    /**
     * Returns null when the row has no view with this id.
     */
    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return view;
    }

    public TextView findTextView(int id) {
        return (TextView) findView(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) findView(id);
    }
}
