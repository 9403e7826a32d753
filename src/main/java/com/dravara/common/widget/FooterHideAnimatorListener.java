/*
 * When the footer-hide animation ends, tells the owner's refresh layout that load-more is
 * complete, re-enables and cancels its touch dispatch, and then makes the footer invisible while
 * it keeps its layout space.
 */
package com.dravara.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FooterHideAnimatorListener extends AnimatorListenerAdapter {

    final LoadMoreFooterView owner;

    FooterHideAnimatorListener(LoadMoreFooterView loadMoreFooterView) {
        owner = loadMoreFooterView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.refreshLayout.loadMoreComplete();
        owner.refreshLayout.setDispatchTouchAble(true);
        owner.refreshLayout.cancelTouchEvent();
        owner.footerView.setVisibility(View.INVISIBLE);
    }
}
