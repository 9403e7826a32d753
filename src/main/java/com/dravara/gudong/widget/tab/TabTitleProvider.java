package com.dravara.gudong.widget.tab;

/**
 * Tab 的 Title 内容提供者
 */

public interface TabTitleProvider {

    /**
     * Tab 的 title 的个数
     *
     * @return Tab title 的个数
     */
    int getCount();

    /**
     * 提供设置给 TabView 的 TabTitle
     *
     * @param position Tab 的 index
     * @return 该 Tab 的 title
     */
    TabItem.TabTitle getTitle(int position);
}
