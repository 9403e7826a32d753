/*
 * Extends ViewPager with a flag that gates touch handling. While the flag is true, both touch
 * callbacks return false, so the pager neither intercepts child touches nor consumes swipes, and
 * only programmatic page changes move it.
 */
package com.dravara.gudong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.viewpager.widget.ViewPager;

public class FixedViewPager extends ViewPager implements NestedScrollingChild {

    /**
     * Defaults to true, so swipe paging stays off until setScrollable(false) hands touches back to
     * ViewPager.
     */
    private boolean scrollable = true;

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
