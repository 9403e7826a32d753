/*
 * Finds the tab layout and the video list by id and stores them in the activity's fields. unbind
 * clears those fields and can be called only once per binding.
 */
package com.dravara.gudong.ui.videolist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qb.gudong.R;
import com.dravara.common.widget.PullLoadRecyclerView;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target) {
    // The window's decor view is used as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type, and names the
    // field in the error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_video_list, "field 'mTabLayout'", TabLayout.class);
    target.mVideoListRv = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'mVideoListRv'", PullLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later call fails the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mVideoListRv = null;
  }
}
