package com.dravara.gudong.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a fixed space on one edge of every row of a list.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The edge of a row that gets the space.
     */
    public enum Edge {
        TOP, BOTTOM, LEFT, RIGHT
    }

    private final Edge edge;
    private final int space;
    private final boolean skipFirst;

    public RecyclerViewSpacesItemDecoration(Edge edge, int space) {
        this(edge, space, false);
    }

    /**
     * With skipFirst the first row (a header, or the row right under a title) gets no space.
     */
    public RecyclerViewSpacesItemDecoration(Edge edge, int space, boolean skipFirst) {
        this.edge = edge;
        this.space = space;
        this.skipFirst = skipFirst;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (skipFirst && parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        switch (edge) {
            case TOP:
                outRect.top = space;
                break;
            case BOTTOM:
                outRect.bottom = space;
                break;
            case LEFT:
                outRect.left = space;
                break;
            case RIGHT:
                outRect.right = space;
                break;
        }
    }
}
