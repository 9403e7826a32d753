/*
 * Fills a vertical LinearLayout inside a ScrollView with one TabItemView per provider title, each
 * 48 dp tall, and tracks a single checked tab. setTabAdapter rebuilds the whole strip and checks
 * the first tab directly. Each tab's click goes through selectTab, which unchecks the old tab,
 * checks the new one and notifies every registered listener. If the tapped tab is already
 * selected, selectTab reports a reselect instead.
 */
package com.dravara.gudong.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of tabs, one per title of its TabTitleProvider. The first tab starts selected
 * without telling the listeners; a tap selects a tab and tells them.
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabStrip;
    /**
     * Listeners are called in the order they were added; null is skipped, and the same listener
     * can be added twice.
     */
    private final List<TabSelectedListener> listeners = new ArrayList<>();
    /**
     * Stays null when the provider has no titles.
     */
    private TabItemBase selectedTab;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the strip to the scroll view's height when the tabs are shorter than it.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnTabSelectedListener(TabSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setTabAdapter(TabTitleProvider provider) {
        tabStrip.removeAllViews();
        // Cleared first, so a provider with a count of 0 leaves no stale selection behind.
        selectedTab = null;
        for (int i = 0; i < provider.getCount(); i++) {
            TabItemView tab = new TabItemView(getContext());
            tab.setTitle(provider.getTitle(i));
            tab.setBackgroundResource(R.drawable.selector_vertical_tab);
            // Copied to a final local because the lambda can't capture the loop variable, which
            // changes.
            final int position = i;
            tab.setOnClickListener(v -> selectTab(tab, position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dp2px(48f)));
            if (i == 0) {
                tab.setChecked(true);
                selectedTab = tab;
            }
        }
    }

    private void selectTab(TabItemBase tab, int position) {
        // Tapping the checked tab changes no checked state and only calls onTabReselected.
        if (tab == selectedTab) {
            for (TabSelectedListener listener : listeners) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (selectedTab != null) {
            selectedTab.setChecked(false);
        }
        tab.setChecked(true);
        selectedTab = tab;
        for (TabSelectedListener listener : listeners) {
            listener.onTabSelected(tab, position);
        }
    }

    public interface TabSelectedListener {
        void onTabSelected(TabItemBase tab, int position);

        void onTabReselected(TabItemBase tab, int position);
    }
}
