package com.dravara.gudong.widget.behavior;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

/**
 * Keeps a view at a fixed offset from the position its last layout gave it, because layout moves
 * the view back to that position.
 */
public class ViewOffsetHelper {
    private final View view;

    private int layoutTop;
    private int layoutLeft;
    private int topAndBottomOffset;
    private int leftAndRightOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Call after the view is laid out. It records the new layout position and then re-applies the
     * stored offsets on top of it.
     */
    public void onViewLayout() {
        // Now grab the intended tops and lefts
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();

        // And offset it as needed
        applyOffsets();
    }

    private void applyOffsets() {
        // Moves only by the difference between the wanted offset and the current one. Example:
        // layoutTop 100, top 110, offset 30 gives a move of 20, so top becomes 130.
        ViewCompat.offsetTopAndBottom(view, topAndBottomOffset - (view.getTop() - layoutTop));

        ViewCompat.offsetLeftAndRight(view, leftAndRightOffset - (view.getLeft() - layoutLeft));

        // Manually invalidate for versions before Marshmallow
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            refreshTranslation(view);
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                refreshTranslation((View) parent);
            }
        }
    }

    /**
     * Changing translationY and then restoring it leaves the position unchanged but makes the view
     * redraw.
     */
    private static void refreshTranslation(View view) {
        final float oldTranslationY = ViewCompat.getTranslationY(view);
        ViewCompat.setTranslationY(view, oldTranslationY + 1f);
        ViewCompat.setTranslationY(view, oldTranslationY);
    }

    /**
     * Set the top and bottom offset for this {@code ViewOffsetHelper}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setTopAndBottomOffset(int offset) {
        // The view is only moved when the value changes, so repeating the same offset returns
        // false.
        if (topAndBottomOffset != offset) {
            topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * Set the left and right offset for this {@code ViewOffsetHelper}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setLeftAndRightOffset(int offset) {
        if (leftAndRightOffset != offset) {
            leftAndRightOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return topAndBottomOffset;
    }

    public int getLeftAndRightOffset() {
        return leftAndRightOffset;
    }
}
