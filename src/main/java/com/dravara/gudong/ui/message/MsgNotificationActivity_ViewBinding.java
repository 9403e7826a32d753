/*
 * Wires MsgNotificationActivity's eight view fields from its layout and hooks both row layouts to
 * the activity's onClick through debouncing listeners. The two layout views are also kept here so
 * that unbind can remove their click listeners after nulling the activity's fields. The
 * one-argument constructor searches the window's decor view. unbind may be called once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.dravara.gudong.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class MsgNotificationActivity_ViewBinding implements Unbinder {
  private MsgNotificationActivity target;

  private View systemMsgLayoutView;

  private View rewardMsgLayoutView;

  @UiThread
  public MsgNotificationActivity_ViewBinding(MsgNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgNotificationActivity_ViewBinding(final MsgNotificationActivity target, View source) {
    this.target = target;

    View view;
    // The row layout is looked up once as a plain View, then cast for the field and reused for the
    // click listener, since both the field and the onClick method need it.
    view = Utils.findRequiredView(source, R.id.sys_msg_layout, "field 'systemMsgLayout' and method 'onClick'");
    target.systemMsgLayout = Utils.castView(view, R.id.sys_msg_layout, "field 'systemMsgLayout'", RelativeLayout.class);
    systemMsgLayoutView = view;
    // The listener keeps this binding and the target, and calls onClick for taps that pass the
    // debounce in DebouncingOnClickListener.
    view.setOnClickListener(new SystemMsgClickListener(this, target));
    target.systemMsgPrompt = Utils.findRequiredViewAsType(source, R.id.sys_msg_prompt, "field 'systemMsgPrompt'", ImageView.class);
    target.systemMsgTime = Utils.findRequiredViewAsType(source, R.id.sys_msg_time, "field 'systemMsgTime'", TextView.class);
    target.systemMsgDesc = Utils.findRequiredViewAsType(source, R.id.sys_msg_desc, "field 'systemMsgDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reward_msg_layout, "field 'rewardMsgLayout' and method 'onClick'");
    target.rewardMsgLayout = Utils.castView(view, R.id.reward_msg_layout, "field 'rewardMsgLayout'", RelativeLayout.class);
    rewardMsgLayoutView = view;
    view.setOnClickListener(new RewardMsgClickListener(this, target));
    target.rewardMsgPrompt = Utils.findRequiredViewAsType(source, R.id.reward_msg_prompt, "field 'rewardMsgPrompt'", ImageView.class);
    target.rewardMsgTime = Utils.findRequiredViewAsType(source, R.id.reward_msg_time, "field 'rewardMsgTime'", TextView.class);
    target.rewardMsgDesc = Utils.findRequiredViewAsType(source, R.id.reward_msg_desc, "field 'rewardMsgDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemMsgLayout = null;
    target.systemMsgPrompt = null;
    target.systemMsgTime = null;
    target.systemMsgDesc = null;
    target.rewardMsgLayout = null;
    target.rewardMsgPrompt = null;
    target.rewardMsgTime = null;
    target.rewardMsgDesc = null;

    // Listeners are removed as the last step, so the rows no longer hold listeners that refer to
    // the activity.
    systemMsgLayoutView.setOnClickListener(null);
    systemMsgLayoutView = null;
    rewardMsgLayoutView.setOnClickListener(null);
    rewardMsgLayoutView = null;
  }
}
