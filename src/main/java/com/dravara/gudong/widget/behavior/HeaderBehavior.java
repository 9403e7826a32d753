package com.dravara.gudong.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.dravara.gudong.util.MathUtils;

/**
 * Moves a header up as the content below it is scrolled up, until the header offset reaches the
 * range (a negative number of pixels); it moves back down only when the content is at its top and
 * couldScrollOpen is set. The pager listener hears each move and when the header is fully open or
 * closed.
 */
public class HeaderBehavior extends ViewOffsetBehavior<View> {

    HeaderScrollListener.HeaderScrollCallback scrollCallback;
    OnPagerListener pager;
    boolean flinging;

    private final HeaderBehaviorCallback callback = new HeaderBehaviorCallback(this);
    private int headerOffsetRange;
    private boolean couldScrollOpen;

    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderOffsetRange(int headerOffsetRange) {
        this.headerOffsetRange = headerOffsetRange;
    }

    public void setCouldScrollOpen(boolean couldScrollOpen) {
        this.couldScrollOpen = couldScrollOpen;
    }

    public void setPagerStateListener(OnPagerListener pager) {
        this.pager = pager;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        int offset = getTopAndBottomOffset();
        int newOffset = offset;
        if (dy > 0) {
            newOffset = MathUtils.constrain(offset - dy, headerOffsetRange, 0);
        } else if (dy < 0 && couldScrollOpen && !target.canScrollVertically(-1)) {
            newOffset = MathUtils.constrain(offset - dy, headerOffsetRange, 0);
        }
        if (newOffset == offset) {
            return;
        }
        setTopAndBottomOffset(newOffset);
        consumed[1] = offset - newOffset;
        // The header is closed as soon as it has left its laid-out place.
        if (pager != null) {
            pager.onScrollChange(newOffset != 0, newOffset, headerOffsetRange);
        }
        if (newOffset == 0) {
            callback.onHeaderOpen();
        } else if (newOffset == headerOffsetRange) {
            callback.onHeaderClose();
        }
    }

    public interface OnPagerListener {
        void onPagerOpened();

        void onPagerClosed();

        /**
         * maxOffset is the header's offset now, totalOffset the whole range; both are negative or 0.
         */
        void onScrollChange(boolean isClosed, int maxOffset, int totalOffset);
    }
}
