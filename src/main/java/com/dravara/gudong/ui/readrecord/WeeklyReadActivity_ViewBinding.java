/*
 * Binds and clears WeeklyReadActivity's list view for ButterKnife. The constructors look up
 * rv_weekly_read in the decor view or a given view, and fail if it is missing or is not a
 * PullLoadRecyclerView.
 */
package com.dravara.gudong.ui.readrecord;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;
import com.dravara.common.widget.PullLoadRecyclerView;

public class WeeklyReadActivity_ViewBinding implements Unbinder {
  private WeeklyReadActivity target;

  @UiThread
  public WeeklyReadActivity_ViewBinding(WeeklyReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeeklyReadActivity_ViewBinding(WeeklyReadActivity target, View source) {
    this.target = target;

    target.mWeeklyReadRv = Utils.findRequiredViewAsType(source, R.id.rv_weekly_read, "field 'mWeeklyReadRv'", PullLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyReadActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeeklyReadRv = null;
  }
}
