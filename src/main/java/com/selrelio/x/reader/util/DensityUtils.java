package com.selrelio.x.reader.util;

import android.content.Context;

/**
 * Unit conversion for the reader's views.
 */
public class DensityUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
