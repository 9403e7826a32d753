/*
 * Builds its segments as TextViews in setTabData, each weighted to an equal share of the width,
 * and keeps the index of the current one in currentTab. Taps go to onTabClicked, and it,
 * setCurrentTab and setTabData all end in updateTabStyles, which repaints every segment from that
 * index. The outline is the layout's own background, and padding equal to the stroke width keeps
 * the segments inside the stroke. Until setTabData runs there are no segments to tap.
 */
package com.dravara.common.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of equal-width segments in a rounded outline, one per title. The current segment is filled
 * and its title turns white. A tap makes the tapped segment current and tells the listener;
 * setCurrentTab does not.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int ACCENT_COLOR = Color.parseColor("#30C777");

    private final float cornerRadius;
    private OnTabSelectListener onTabSelectListener;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 4 * density;
        // At least one pixel, so the outline still shows where the density would round to 0;
        // example: density 3 gives a 3 px stroke and 12 px corners.
        int strokeWidth = Math.max(1, Math.round(density));
        setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(cornerRadius);
        outline.setStroke(strokeWidth, ACCENT_COLOR);
        setBackground(outline);
    }

    /**
     * Replaces the segments. The current tab stays if the new titles still reach it, otherwise
     * the first becomes current.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        // Example: density 2 gives 12 px of side padding and 6 px top and bottom.
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setSingleLine(true);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            // An effectively final copy, so each lambda keeps its own index rather than the loop
            // variable.
            int position = i;
            tab.setOnClickListener(v -> onTabClicked(position));
            // Width 0 with weight 1 splits the row evenly whatever the title lengths.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Example: current tab 3 with two new titles resets to 0; current tab 1 stays.
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    private void onTabClicked(int position) {
        // A tap on the current segment only reports a reselect; no styles change.
        if (position == currentTab) {
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelect(position);
        }
    }

    /**
     * No range check: an index outside the segments leaves none filled, and no listener is told.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    private void updateTabStyles() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? Color.WHITE : ACCENT_COLOR);
            if (selected) {
                // Only the outer corners of the first and last segments are rounded.
                float left = i == 0 ? cornerRadius : 0f;
                float right = i == count - 1 ? cornerRadius : 0f;
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(ACCENT_COLOR);
                // Radii go in x/y pairs for top-left, top-right, bottom-right, bottom-left, so a
                // lone segment (count 1) gets all four corners rounded.
                fill.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
                tab.setBackground(fill);
            } else {
                // Clears the fill left from when this segment was current.
                tab.setBackground(null);
            }
        }
    }
}
