/*
 * Prepares the refresh layout's scroll target for footer tracking. It turns off overscroll
 * effects, lets content draw into the padding, attaches a scroll relay that matches the target
 * type, and positions the footer once.
 */
package com.dravara.common.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

class ScrollTargetInitializer implements Runnable {

    final LoadMoreFooterView owner;

    ScrollTargetInitializer(LoadMoreFooterView loadMoreFooterView) {
        owner = loadMoreFooterView;
    }

    @Override
    public void run() {
        // The target is read when run() executes, so it must already exist then. The ViewGroup
        // cast below throws for a plain View target.
        View scrollView = owner.refreshLayout.getTargetView();
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((ViewGroup) scrollView).setClipToPadding(false);
        // Targets of any other type get no relay, so only the final call positions their footer.
        if (scrollView instanceof NestedScrollView) {
            ((NestedScrollView) scrollView).setOnScrollChangeListener(new NestedScrollChangeListener(this));
        } else if (scrollView instanceof RecyclerView) {
            ((RecyclerView) scrollView).addOnScrollListener(new RecyclerScrollListener(this));
        }
        owner.updateFooterTranslation();
    }
}
