/*
 * Binds CommonWebPage's mWebContainer field to the layout_web_container view and clears it on
 * unbind; the one-argument constructor looks the view up in the activity's decor view.
 */
package com.dravara.gudong.web;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class CommonWebPage_ViewBinding implements Unbinder {
  private CommonWebPage target;

  @UiThread
  public CommonWebPage_ViewBinding(CommonWebPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebPage_ViewBinding(CommonWebPage target, View source) {
    this.target = target;

    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.layout_web_container, "field 'mWebContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebPage target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainer = null;
  }
}
