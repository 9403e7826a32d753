/*
 * Relays scroll changes of a NestedScrollView target to the footer through the initializer's
 * owner.
 */
package com.dravara.common.widget;

import androidx.core.widget.NestedScrollView;

class NestedScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

    final ScrollTargetInitializer owner;

    NestedScrollChangeListener(ScrollTargetInitializer scrollTargetInitializer) {
        owner = scrollTargetInitializer;
    }

    @Override
    public void onScrollChange(final NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The footer is repositioned on every scroll change except while a refresh is in progress.
        if (!owner.owner.refreshLayout.isRefreshing()) {
            owner.owner.updateFooterTranslation();
        }
    }
}
