/*
 * Adds space below each row: 10dp under the first row and itemSpacing pixels under the rest,
 * leaving the other edges at zero.
 */
package com.dravara.gudong.ui.main.shelf.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.utils.ScreenUtils;

public class ShelfRvDecoration extends RecyclerView.ItemDecoration {

    private int itemSpacing;

    public ShelfRvDecoration(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed can report NO_POSITION and then gets itemSpacing.
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = position == 0 ? ScreenUtils.dp2px(10.0F) : itemSpacing;
    }
}
