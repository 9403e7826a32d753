package com.dravara.gudong.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Moves its child by an offset applied through a ViewOffsetHelper. Until a helper exists, set
 * offsets are only kept in the pending fields, and the getters report 0.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private ViewOffsetHelper offsetHelper;
    private int pendingTopAndBottomOffset = 0;
    private int pendingLeftAndRightOffset = 0;

    /**
     * Default constructor for instantiating Behaviors.
     */
    public ViewOffsetBehavior() {}

    public ViewOffsetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The default implementation of this method performs view layout to the given
     * {@code parent} view, effectively the same as the implementation in
     * {@link CoordinatorLayout#onLayoutChild(View, int) CoordinatorLayout.onLayoutChild(View, int)}.
     * <p/>
     * <p>Subclasses can add additional logic to position the view how they want by overriding
     * this method, calling {@code super.onLayoutChild(CoordinatorLayout, View, int)} and then
     * manipulating the given child as it requires.</p>
     *
     * @param parent the parent view of the given child
     * @param child  the child view to position
     * @param layoutDirection  the desired layout direction
     */
    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Uses the parent's default layout of this child, so subclasses that call super get normal
        // placement before adjusting it.
        parent.onLayoutChild(child, layoutDirection);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        this.layoutChild(parent, child, layoutDirection);
        // The helper records the new layout position and puts back the offset kept so far.
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }
        offsetHelper.onViewLayout();
        if (pendingTopAndBottomOffset != 0) {
            offsetHelper.setTopAndBottomOffset(pendingTopAndBottomOffset);
            pendingTopAndBottomOffset = 0;
        }
        if (pendingLeftAndRightOffset != 0) {
            offsetHelper.setLeftAndRightOffset(pendingLeftAndRightOffset);
            pendingLeftAndRightOffset = 0;
        }
        // Returning true tells CoordinatorLayout this behavior has laid out the child, so it does
        // not lay the child out again itself.
        return true;
    }

    /**
     * Gets the top and bottom offset of this behavior's layout. Will be 0 if
     * the layout is not yet set up.
     *
     * @see ViewOffsetHelper#getTopAndBottomOffset()
     */
    public int getTopAndBottomOffset() {
        return offsetHelper != null ? offsetHelper.getTopAndBottomOffset() : 0;
    }

    /**
     * Gets the left and right offset of this behavior's layout. Will be 0 if
     * the layout is not yet set up.
     *
     * @see ViewOffsetHelper#getLeftAndRightOffset()
     */
    public int getLeftAndRightOffset() {
        return offsetHelper != null ? offsetHelper.getLeftAndRightOffset() : 0;
    }

    /**
     * Same as {@link ViewOffsetHelper#setTopAndBottomOffset(int)} but allowing storing
     * an offset value if the layout hasn't yet happened or is not yet laid out.
     *
     * @param offset the offset in pixels to apply.
     * @return true if the offset has changed
     *
     * @see ViewOffsetHelper#setTopAndBottomOffset(int)
     */
    public boolean setTopAndBottomOffset(int offset) {
        // With no helper the value is only stored and false is returned, even when it differs from
        // the previous value.
        if (offsetHelper != null) {
            return offsetHelper.setTopAndBottomOffset(offset);
        } else {
            pendingTopAndBottomOffset = offset;
        }
        return false;
    }

    /**
     * Same as {@link ViewOffsetHelper#setLeftAndRightOffset(int)} but allowing storing
     * an offset value if the layout hasn't yet happened or is not yet laid out.
     *
     * @param offset the offset in pixels to apply.
     * @return true if the offset has changed
     *
     * @see ViewOffsetHelper#setLeftAndRightOffset(int)
     */
    public boolean setLeftAndRightOffset(int offset) {
        // Like the top and bottom case: with no helper the value is only stored, and false is
        // returned.
        if (offsetHelper != null) {
            return offsetHelper.setLeftAndRightOffset(offset);
        } else {
            pendingLeftAndRightOffset = offset;
        }
        return false;
    }
}
