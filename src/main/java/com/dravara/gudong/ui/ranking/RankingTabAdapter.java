/*
 * Supplies the vertical tab strip with one tab per RankingData entry, titled by its name in
 * size-16 text with white and 0xFF666666 colours. The raw list is cast per item, so every entry
 * must be a RankingData.
 */
package com.dravara.gudong.ui.ranking;

import android.graphics.Color;

import com.dravara.gudong.model2.RankingData;
import com.dravara.gudong.widget.tab.TabItem;
import com.dravara.gudong.widget.tab.TabTitleProvider;

import java.util.List;

class RankingTabAdapter implements TabTitleProvider {

    final List tabs;
    final RankingInfoActivity activity;

    RankingTabAdapter(RankingInfoActivity activity, List tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public TabItem.TabTitle getTitle(int position) {
        return new TabItem.TabTitle.TabTitleBuilder()
                .setContent(((RankingData) tabs.get(position)).getName())
                .setTextColor(Color.WHITE, 0xFF666666)
                .setTextSize(16)
                .build();
    }
}
