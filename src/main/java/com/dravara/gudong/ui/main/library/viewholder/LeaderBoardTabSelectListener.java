/*
 * Reacts to a leaderboard tab change by recording the new index on the holder and redrawing that
 * tab's grid. It then reports a click event named after the tab title, along with the attached
 * page's name.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import com.dravara.common.widget.tablayout.OnTabSelectListener;
import com.dravara.gudong.report.StatsReporter;

import java.util.HashMap;
import java.util.Map;

class LeaderBoardTabSelectListener implements OnTabSelectListener {

    final LeaderBoardMultiViewHolder holder;

    LeaderBoardTabSelectListener(LeaderBoardMultiViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTabSelect(int position) {
        // The index is stored and the grid redrawn before any reporting, so a failure while
        // reporting cannot undo the switch.
        holder.selectedTab = position;
        holder.showGrid(position, false);

        // Any exception from the lookup or the report, such as a position outside
        // leaderBoardParams, is caught and printed.
        try {
            if (holder.adapter.getAttachedPage() != null) {
                Map<String, String> map = new HashMap<>(2);
                map.put("str4", holder.leaderBoardParams.get(position).getTitle());
                map.put("str5", holder.adapter.getAttachedPage().getPageName());
                StatsReporter.getInstance().commonReportClickEvent(holder.leaderBoardParams.get(position).getTitle(), map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabReselect(int position) {

    }
}
