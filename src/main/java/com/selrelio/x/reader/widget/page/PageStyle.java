package com.selrelio.x.reader.widget.page;

import androidx.annotation.ColorRes;

import com.selrelio.reader.R;

/**
 * The page backgrounds, in the order the settings panel shows them; NIGHT must stay last.
 */
public enum PageStyle {
    BG_1(R.color.reader_bg_1, R.color.color_333333),
    BG_2(R.color.reader_bg_2, R.color.color_333333),
    BG_3(R.color.reader_bg_3, R.color.color_333333),
    BG_4(R.color.reader_bg_4, R.color.color_333333),
    NIGHT(R.color.color_1E1E1E, R.color.color_AFAFAF);

    private final int bgColor;
    private final int fontColor;

    PageStyle(@ColorRes int bgColor, @ColorRes int fontColor) {
        this.bgColor = bgColor;
        this.fontColor = fontColor;
    }

    /**
     * A colour resource id.
     */
    public int getBgColor() {
        return bgColor;
    }

    /**
     * A colour resource id.
     */
    public int getFontColor() {
        return fontColor;
    }
}
