package com.dravara.gudong.widget.behavior;

import android.view.View;

/**
 * What a HeaderBehavior tells as its header moves.
 */
public interface HeaderScrollListener {

    interface HeaderScrollCallback {
        /** The header is back at its laid-out place. */
        void onHeaderOpen();

        /** The header has moved to the end of its offset range. */
        void onHeaderClose();

        void onFlingStart(View pagerView, View headerView, float velocityX, float velocityY);

        void onFlingFinish();
    }
}
