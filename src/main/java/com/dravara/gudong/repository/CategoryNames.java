/*
 * Holds a fixed lookup table from numeric category id to display name.
 */
package com.dravara.gudong.repository;

/**
 * Category display names; empty entries are unused slots.
 */

public final class CategoryNames {
    /**
     * The index is the category id: ids 1–10 and 21–30 have names, id 0 and ids 11–20 give an
     * empty string, and ids outside 0–30 throw.
     */
    public static final String[] CATETORIES = {
            "",
            "现代言情",
            "豪门总裁",
            "青春校园",
            "古代言情",
            "穿越重生",
            "宫斗宅斗",
            "种田发家",
            "玄幻言情",
            "耽美同人",
            "灵异科幻",
            "", "", "", "", "", "", "", "", "", "",
            "现代都市",
            "玄幻奇幻",
            "仙侠武侠",
            "恐怖惊悚",
            "悬疑推理",
            "历史架空",
            "游戏竞技",
            "科幻末世",
            "官场权谋",
            "军事战争",
    };
}
