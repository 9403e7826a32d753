/*
 * Adds 25 dp above every item outside the first row of the four-column readers grid.
 */
package com.dravara.gudong.ui.bookdetail;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.utils.ScreenUtils;

class ReaderBookItemDecoration extends RecyclerView.ItemDecoration {

    final IntroductionFragment fragment;

    ReaderBookItemDecoration(IntroductionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Positions 0 to 3 fill the first row and get no offset. Position 5, for example, sits in
        // the second row and gets 25 dp.
        if (parent.getChildAdapterPosition(view) >= 4) {
            outRect.top = ScreenUtils.dp2px(25);
        }
    }
}
