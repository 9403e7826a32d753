/*
 * Reacts to dragging of the refresh header in ChosenBooksFragment by showing or hiding the library
 * tab group and the top operation layout.
 */
package com.dravara.gudong.ui.main.library;

import android.view.View;

import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.RefreshHeaderView;

class PullChangeListener implements RefreshHeaderView.HeaderDragListener {
    final ChosenBooksFragment fragment;

    PullChangeListener(ChosenBooksFragment chosen) {
        this.fragment=chosen;
    }

    @Override
    public void onPullChanged(int move) {
        // The tabs stay visible while the pull is more than 15px short of the tab group's bottom.
        // With a bottom of 150, a move of 134 shows them and a move of 135 hides them.
        if (move < fragment.libraryFragment.Distance() - 15) {

            fragment.libraryFragment.setTableGroupState(true);
        } else {
            fragment.libraryFragment.setTableGroupState(false);
        }
        if (fragment.topOpLayout != null) {
            if (move > ScreenUtils.dp2px(10.0F)) {
                fragment.topOpLayout.setVisibility(View.INVISIBLE);
            } else {

                fragment.topOpLayout.setVisibility(View.VISIBLE);
            }
        } else {
            return;
        }
    }

    @Override
    public void onPullReset() {
        fragment.topOpLayout.setVisibility(View.VISIBLE);
    }
}
