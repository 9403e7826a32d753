/*
 * Pull-to-refresh header for a PullRefreshLayout: it inflates its layout into itself and passes
 * pull progress and reset to an optional HeaderDragListener. Every callback logs, and the hold and
 * finish callbacks do nothing else.
 */
package com.dravara.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dravara.common.R;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.yan.pullrefreshlayout.PullRefreshLayout;

public class RefreshHeaderView extends FrameLayout implements PullRefreshLayout.OnPullListener {

    public RefreshHeaderView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.common_fresh_header, this);
    }

    @Override
    public void onPullChange(float fraction) {
        // The fraction is scaled by ScreenUtils.dp2px(50) and cast to int, which truncates toward
        // zero. E.g. if that call returns 150, fraction 0.5 gives 75 and 0.33 gives 49.
        int dragOffset = (int) (fraction * ScreenUtils.dp2px(50.0F));
        LogUtils.d("ZML_tag", "onPullChange : " + dragOffset);
        // With no listener set, the offset is only logged.
        if (null != dragListener) {
            dragListener.onPullChanged(dragOffset);
        }
    }

    @Override
    public void onPullHolding() {
        LogUtils.d("ZML_tag", "onPullHolding : ");
    }

    @Override
    public void onPullHoldTrigger() {
        LogUtils.d("ZML_tag", "onPullHoldTrigger : ");
    }

    @Override
    public void onPullHoldUnTrigger() {
        LogUtils.d("ZML_tag", "onPullHoldUnTrigger : ");
    }

    @Override
    public void onPullFinish(boolean dragUp) {
        LogUtils.d("ZML_tag", "onPullFinish : ");
    }

    @Override
    public void onPullReset() {
        LogUtils.d("ZML_tag", "onPullReset : ");
        if (null != dragListener) {
            dragListener.onPullReset();
        }
    }

    /**
     * Holds a single listener: setting a new one replaces the old, and null clears it.
     */
    private HeaderDragListener dragListener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public RefreshHeaderView setOnHeaderDragListener(HeaderDragListener dragListener) {
        this.dragListener = dragListener;
        return this;
    }

    public interface HeaderDragListener {
        void onPullChanged(int dragOffset);

        void onPullReset();
    }
}
