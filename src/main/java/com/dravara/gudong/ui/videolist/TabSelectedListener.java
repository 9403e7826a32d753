/*
 * Maps the three tabs to the sort types "0", "1" and "2" and reports a click event for each. It
 * then restarts the list at page 1 under the new sort.
 */
package com.dravara.gudong.ui.videolist;

import com.google.android.material.tabs.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final VideoListActivity activity;

    TabSelectedListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each tab reports its own fixed event name, passed as it stands. A position outside 0 to
        // 2 keeps the previous sortType but still reloads.
        if (tab.getPosition() == 0) {
            activity.sortType = "0";
            activity.reporter.reportClickEvent("\u70b9\u51fb\u63a8\u8350", "", "");
        } else if (tab.getPosition() == 1) {
            activity.sortType = "1";
            activity.reporter.reportClickEvent("\u70b9\u51fb\u6700\u70ed", "", "");
        } else if (tab.getPosition() == 2) {
            activity.reporter.reportClickEvent("\u70b9\u51fb\u6700\u65b0", "", "");
            activity.sortType = "2";
        }
        // The page is reset and the list cleared before the request, so the first page of the new
        // sort does not mix with the old tab's items.
        activity.page = 1;
        activity.adapter.clear();
        activity.presenter.requestSearchVideoList(activity.sortType, activity.page);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
