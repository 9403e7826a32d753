/*
 * Relays header scroll events to the HeaderBehavior it holds: every event goes to the behavior's
 * scrollCallback when one is set, opening and closing also notify its pager, and fling start and
 * finish switch the behavior's flinging flag before forwarding.
 */
package com.dravara.gudong.widget.behavior;

import android.view.View;

class HeaderBehaviorCallback implements HeaderScrollListener.HeaderScrollCallback {
    final HeaderBehavior behavior;

    HeaderBehaviorCallback(HeaderBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onHeaderOpen() {
        if (behavior.scrollCallback != null) {
            behavior.scrollCallback.onHeaderOpen();
        }
        if (behavior.pager != null) {
            behavior.pager.onPagerOpened();
        }
    }

    @Override
    public void onHeaderClose() {
        if (behavior.scrollCallback != null) {
            behavior.scrollCallback.onHeaderClose();
        }
        if (behavior.pager != null) {
            behavior.pager.onPagerClosed();
        }
    }

    @Override
    public void onFlingStart(View pagerView, View headerView, float velocityX, float velocityY) {
        // The flag is set here and cleared only in onFlingFinish, so it stays true for the whole
        // fling.
        behavior.flinging = true;
        if (behavior.scrollCallback != null) {
            behavior.scrollCallback.onFlingStart(pagerView, headerView, velocityX, velocityY);
        }
    }

    @Override
    public void onFlingFinish() {
        behavior.flinging = false;
        if (behavior.scrollCallback != null) {
            behavior.scrollCallback.onFlingFinish();
        }
    }
}
