package com.dravara.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used where a layout draws a foreground over the picture (android:foreground, which
 * every view draws since API 23).
 */
public class ForegroundImageView extends ImageView {

    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
