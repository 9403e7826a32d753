/*
 * Runs the footer's delayed spring-back: it cancels the current touch, resets the layout's
 * children to zero offset and scrolls the target to absorb the offset.
 */
package com.dravara.common.widget;

class BackAnimationTask implements Runnable {

    final int offset;
    final LoadMoreFooterView footer;

    BackAnimationTask(LoadMoreFooterView footer, int offset) {
        this.footer = footer;
        this.offset = offset;
    }

    @Override
    public void run() {
        footer.refreshLayout.cancelTouchEvent();
        footer.refreshLayout.moveChildren(0);
        footer.refreshLayout.getTargetView().scrollBy(0, -offset);
        footer.initAnimator();
        // The offset is negative here, so the footer animates up from below to rest at its own
        // height.
        footer.translationAnimator.setFloatValues(footer.getHeight() + offset, footer.getHeight());
        footer.translationAnimator.start();

    }
}
