/*
 * ButterKnife binding that finds the recycler view in a source view and assigns it to the
 * activity's field; unbind clears that field. The one-argument constructor uses the window's decor
 * view as the source.
 */
package com.dravara.gudong.ui.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;

        target.mVideoPlayerRv = Utils.findRequiredViewAsType(source, R.id.activity_video_player_rv, "field 'mVideoPlayerRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoPlayerRv = null;
    }
}
