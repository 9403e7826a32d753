/*
 * Keeps the pager in step with the tab bar. Choosing tab 0 or tab 1 also reports a click event
 * carrying the book id; any other tab only switches the page.
 */
package com.dravara.gudong.ui.bookdetail;

import com.google.android.material.tabs.TabLayout;

class BookDetailTabListener implements TabLayout.OnTabSelectedListener {

    final BookDetailActivity activity;

    BookDetailTabListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.mViewPager.setCurrentItem(tab.getPosition());
        if (tab.getPosition() == 1) {
            // Only this event carries the activity's page name; the tab-0 event sends an empty
            // string instead.
            activity.reporter.reportClickEvent("点击目录", String.valueOf(activity.bookId), activity.getPageName());
        } else if (tab.getPosition() == 0) {
            activity.reporter.reportClickEvent("点击简介", String.valueOf(activity.bookId), "");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
