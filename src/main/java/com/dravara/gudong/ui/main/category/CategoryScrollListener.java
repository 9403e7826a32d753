/*
 * Tracks how far the category list has scrolled and flips the fragment's title arrow and rank
 * label once the filter header has scrolled out of view.
 */
package com.dravara.gudong.ui.main.category;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class CategoryScrollListener extends RecyclerView.OnScrollListener {

    final CategoryFragment fragment;

    CategoryScrollListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        // Header height starts at -1 and reads 0 before layout, so it is re-measured on each
        // scroll until a positive height is found.
        if (fragment.headerHeight <= 0) {
            fragment.headerHeight = fragment.headerView.getHeight();
        }

        fragment.scrollOffset += dy;
        // With a 300-pixel header, offsets 0 to 299 show the up arrow and hide the rank, while 300
        // and more show the down arrow and the rank.
        if (fragment.scrollOffset >= fragment.headerHeight) {
            if (!fragment.arrowDown) {
                fragment.arrowDown = true;
                fragment.updateTitleArrow(fragment.arrowDown);
            }
            if (fragment.categoryRank.getVisibility() != View.VISIBLE) {
                fragment.categoryRank.setVisibility(View.VISIBLE);
            }

        } else {
            if (fragment.arrowDown) {
                fragment.arrowDown = false;
                fragment.updateTitleArrow(fragment.arrowDown);
            }
            if (fragment.categoryRank.getVisibility() != View.INVISIBLE) {
                fragment.categoryRank.setVisibility(View.INVISIBLE);
            }
        }

    }

}
