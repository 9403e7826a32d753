/*
 * Drives the title and the header video from HeaderBehavior scroll events. Opening the pager hides
 * the title, and while the header is closed the title and the video react to how far it has
 * scrolled.
 */
package com.dravara.gudong.ui.bookdetail;

import android.view.View;

import com.dravara.common.utils.ScreenUtils;
import com.dravara.gudong.widget.behavior.HeaderBehavior;

class HeaderCallback implements HeaderBehavior.OnPagerListener {

    final BookDetailActivity activity;

    HeaderCallback(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPagerOpened() {
        activity.mTitleTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPagerClosed() {
    }

    @Override
    public void onScrollChange(boolean isClosed, int maxOffset, int totalOffset) {
        if (isClosed) {
            // The title shows only when the header is closed and scrolled more than 10 dp;
            // onPagerOpened is the only thing that hides it again.
            if (Math.abs(maxOffset) > ScreenUtils.dp2px(10)) {
                activity.mTitleTv.setVisibility(View.VISIBLE);
            }
        }

        if (activity.mVideoView != null) {
            // The video pauses once more than half of it has scrolled away: a 400 px view pauses
            // at offsets beyond 200 px. Any other state resumes a paused video.
            if (isClosed && Math.abs(maxOffset) > activity.mVideoView.getHeight() / 2) {
                if (activity.mVideoView.isPlaying()) {
                    activity.mVideoView.pause();
                }
            } else {
                if (activity.mVideoView.isPaused()) {
                    activity.mVideoView.restart();
                }
            }
        }
    }
}
