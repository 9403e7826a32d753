/*
 * GridView that measures itself tall enough to show every row rather than scrolling, so its full
 * height can be laid out inside another container.
 */
package com.dravara.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

import androidx.annotation.RequiresApi;

public class XGrideView extends GridView {

    public XGrideView(Context context) {
        super(context);
    }

    public XGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XGrideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public XGrideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits within the 30 size bits of a MeasureSpec, whose top two bits
        // hold the mode. AT_MOST with this bound lets GridView add up the heights of all rows and
        // ignore the parent's height limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
