/*
 * A CoordinatorLayout behavior that gives its child a height of the parent's height minus finalY.
 * It places the child's top at the larger of the header's bottom and finalY. Measure and layout
 * both record the child, so the two setters can ask for a new layout. layoutDependsOn ties the
 * child to the header, and onDependentViewChanged repeats the same offset each time the header
 * moves. While finalY is 0 or less, the child is measured the default way.
 */
package com.dravara.gudong.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Keeps the content right below the view with the depends layout id as that view moves, but never
 * above finalY; the content is as tall as the space from finalY down, so it fills the screen once
 * the header is gone.
 */
public class ContentBehavior extends CoordinatorLayout.Behavior<View> {

    private int dependsLayoutId;
    private int finalY;
    /**
     * Null until the first measure or layout pass, so a setter called earlier only stores its
     * value.
     */
    private View child;

    public ContentBehavior() {
    }

    public ContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDependsLayoutId(int dependsLayoutId) {
        this.dependsLayoutId = dependsLayoutId;
        if (child != null) {
            child.requestLayout();
        }
    }

    public void setFinalY(int finalY) {
        this.finalY = finalY;
        if (child != null) {
            child.requestLayout();
        }
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // An id of 0 means no header is set, so no view becomes a dependency.
        return dependsLayoutId != 0 && dependency.getId() == dependsLayoutId;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        this.child = child;
        // For example, a parent 2000 px tall with finalY 300 gives content exactly 1700 px tall.
        int height = View.MeasureSpec.getSize(parentHeightMeasureSpec) - finalY;
        // Returning false lets the CoordinatorLayout measure the child itself, as when finalY is
        // unset or the parent is no taller than finalY.
        if (finalY <= 0 || height <= 0) {
            return false;
        }
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), heightUsed);
        return true;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        this.child = child;
        // The default layout runs first, and the offset then moves the child from that spot to
        // just under the header.
        parent.onLayoutChild(child, layoutDirection);
        View header = dependsLayoutId == 0 ? null : parent.findViewById(dependsLayoutId);
        if (header != null) {
            offsetBelow(header, child);
        }
        return true;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return offsetBelow(dependency, child);
    }

    private boolean offsetBelow(View header, View child) {
        // With finalY 120: a header bottom of 500 gives top 500, and once the header scrolls to a
        // bottom of 80 the top stays at 120.
        int top = Math.max(header.getBottom(), finalY);
        int dy = top - child.getTop();
        // False tells the CoordinatorLayout that the child did not move.
        if (dy == 0) {
            return false;
        }
        child.offsetTopAndBottom(dy);
        return true;
    }
}
