package com.dravara.common.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;

public class ColorUtils2 {

    /**
     * The colour a fraction (0..1) of the way from startColor to endColor, channel by channel.
     */
    public static int fractionColor(float fraction, int startColor, int endColor) {
        return Color.argb(
                blend(fraction, Color.alpha(startColor), Color.alpha(endColor)),
                blend(fraction, Color.red(startColor), Color.red(endColor)),
                blend(fraction, Color.green(startColor), Color.green(endColor)),
                blend(fraction, Color.blue(startColor), Color.blue(endColor)));
    }

    private static int blend(float fraction, int start, int end) {
        return Math.round(start + (end - start) * fraction);
    }

    /**
     * normalColor, or checkedColor in the checked state.
     */
    public static ColorStateList toColorStateListOfCheckable(int normalColor, int checkedColor) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{checkedColor, normalColor});
    }
}
