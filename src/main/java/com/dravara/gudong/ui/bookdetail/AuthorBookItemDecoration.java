/*
 * Spaces the horizontal author-books row. Every item gets 20 dp above and below, and the left gap
 * is 16 dp for the first item and 20 dp for the rest.
 */
package com.dravara.gudong.ui.bookdetail;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.utils.ScreenUtils;

class AuthorBookItemDecoration extends RecyclerView.ItemDecoration {

    final IntroductionFragment fragment;

    AuthorBookItemDecoration(IntroductionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = ScreenUtils.dp2px(20);
        outRect.bottom = ScreenUtils.dp2px(20);

        // This returns NO_POSITION (-1) for a view that is being removed, so such a view takes the
        // 20 dp gap.
        int index = parent.getChildAdapterPosition(view);

        if (index == 0) {
            outRect.left = ScreenUtils.dp2px(16);
        } else {
            outRect.left = ScreenUtils.dp2px(20);
        }
    }
}
