/*
 * Reacts to taps in the vertical ranking tabs by loading the matching ranking's books and logging
 * the click.
 */
package com.dravara.gudong.ui.ranking;

import com.dravara.gudong.model2.RankingData;
import com.dravara.gudong.widget.tab.TabItemBase;
import com.dravara.gudong.widget.tab.VerticalTabLayout;

import java.util.List;

class RankingTabSelectListener implements VerticalTabLayout.TabSelectedListener {

    final List tabs;
    final RankingInfoActivity activity;

    RankingTabSelectListener(RankingInfoActivity activity, List tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public void onTabSelected(TabItemBase tab, int position) {
        int tabId = ((RankingData) tabs.get(position)).getId();
        // The title is written back to the activity so the toolbar and the onResume analytics
        // event use the selected ranking's name.
        activity.title = ((RankingData) tabs.get(position)).getName();
        activity.titleView.setText(activity.title);

        activity.presenter.requestRankingBooks(tabId);

        activity.reporter.reportClickEvent("点击排行榜页面类别按钮", activity.title, "排行榜页面");
    }

    /**
     * Reselecting a tab does nothing, so tapping the current tab does not reload its books.
     */
    @Override
    public void onTabReselected(TabItemBase tab, int position) {

    }
}
