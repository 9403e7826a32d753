/*
 * Gives each item a top offset of 20dp converted to pixels. This adds space above every row and
 * leaves the left, right and bottom offsets untouched.
 */
package com.dravara.gudong.ui.booksort;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.utils.ScreenUtils;

class SortItemDecoration extends RecyclerView.ItemDecoration {

    final SortActivity activity;

    SortItemDecoration(SortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.top = ScreenUtils.dp2px(20f);
    }
}
