/*
 * Connects MineFragment to its inflated layout and routes clicks on the screen's rows and buttons
 * to the fragment. The constructor looks up each required view in the source hierarchy and stores
 * typed references in the fragment's fields. It attaches a debouncing listener to each clickable
 * view, and every listener calls target.onClick with the clicked view. The binding keeps its own
 * references to the clickable views so that unbind can later detach their listeners and null every
 * reference. The constructor must run on the UI thread once the layout exists, and unbind may run
 * only once per binding.
 */
package com.dravara.gudong.ui.main.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qb.gudong.R;
import com.yan.pullrefreshlayout.PullRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private MineFragment target;

  /**
   * This field and the View fields below point at clickable views; unbind uses them to remove the
   * listeners attached in the constructor.
   */
  private View avatarView;

  private View nickNameView;

  private View mineHeaderView;

  private View loginRegisterView;

  private View loginGuideView;

  private View loginLotteryView;

  private View goLotteryView;

  private View getPointsView;

  private View recentlyReadView;

  private View notificationsView;

  private View feedbackView;

  private View checkUpgradeView;

  private View settingsView;

  private View readHabitView;

  private View testView;

  /**
   * Binding is all or nothing: a missing id or a wrong view type throws before the constructor
   * finishes, so a layout change must keep every id listed below.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Looks up the view and casts it in one step; the quoted text names the field in the exception
    // message when the lookup or cast fails.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PullRefreshLayout.class);
    // The lookup and the cast are split here because the same view is both a fragment field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImg' and method 'onClick'");
    target.mAvatarImg = Utils.castView(view, R.id.iv_avatar, "field 'mAvatarImg'", ImageView.class);
    // Kept so that unbind can detach the listener set on the next line.
    avatarView = view;
    // The debouncing base class drops repeat taps before they reach doClick, so one fast double
    // tap does not run the fragment handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLoginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mNickNameTv' and method 'onClick'");
    target.mNickNameTv = Utils.castView(view, R.id.tv_nickname, "field 'mNickNameTv'", TextView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are only bound to fields and get no listener, so unbind nulls their fields but
    // has no listener to remove.
    target.mLoginStatusCard = Utils.findRequiredViewAsType(source, R.id.fl_login_status_card, "field 'mLoginStatusCard'", FrameLayout.class);
    target.mUnLoginContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_unlogin_content, "field 'mUnLoginContentLayout'", LinearLayout.class);
    target.mLoginContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_login_content, "field 'mLoginContentLayout'", RelativeLayout.class);
    target.mPointsTv = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'mPointsTv'", TextView.class);
    target.mNotificationsPrompt = Utils.findRequiredViewAsType(source, R.id.tv_notification_prompt, "field 'mNotificationsPrompt'", TextView.class);
    target.mCheckUpgradeDot = Utils.findRequiredViewAsType(source, R.id.iv_check_upgrade_dot, "field 'mCheckUpgradeDot'", ImageView.class);
    target.mUpgradeHintTv = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_hint, "field 'mUpgradeHintTv'", TextView.class);
    // The header is bound only as a click target; the fragment gets no field for it, and onClick
    // tells the views apart through the view it receives.
    view = Utils.findRequiredView(source, R.id.rl_mine_header, "method 'onClick'");
    mineHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onClick'");
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_guide, "method 'onClick'");
    loginGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_lottery, "method 'onClick'");
    loginLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_lottery, "method 'onClick'");
    goLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_points, "method 'onClick'");
    getPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recently_read, "method 'onClick'");
    recentlyReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notifications, "method 'onClick'");
    notificationsView = view;
    // This row and the rows below use named listener classes, but like the inline listeners above
    // they forward the click to target.onClick.
    view.setOnClickListener(new NotificationsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new FeedbackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_check_upgrade, "method 'onClick'");
    checkUpgradeView = view;
    view.setOnClickListener(new CheckUpgradeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_settings, "method 'onClick'");
    settingsView = view;
    view.setOnClickListener(new SettingsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_read_habit, "method 'onClick'");
    readHabitView = view;
    view.setOnClickListener(new ReadHabitClickListener(this, target));
    // The test row is also required, so a layout without ll_test makes construction fail.
    view = Utils.findRequiredView(source, R.id.ll_test, "method 'onClick'");
    testView = view;
    view.setOnClickListener(new TestClickListener(this, target));
  }

  /**
   * Detaches the fragment from its views. Callers must invoke it at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws rather than silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a call made after this point also fails the check above.
    this.target = null;

    // Fragment code that reads these fields after unbind gets null and must check for it.
    target.mRefreshLayout = null;
    target.mAvatarImg = null;
    target.mLoginLayout = null;
    target.mNickNameTv = null;
    target.mLoginStatusCard = null;
    target.mUnLoginContentLayout = null;
    target.mLoginContentLayout = null;
    target.mPointsTv = null;
    target.mNotificationsPrompt = null;
    target.mCheckUpgradeDot = null;
    target.mUpgradeHintTv = null;

    // Each listener holds the fragment, so the listener is removed before the reference is
    // dropped; otherwise a view that outlives the binding would keep the fragment reachable.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    mineHeaderView.setOnClickListener(null);
    mineHeaderView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    loginGuideView.setOnClickListener(null);
    loginGuideView = null;
    loginLotteryView.setOnClickListener(null);
    loginLotteryView = null;
    goLotteryView.setOnClickListener(null);
    goLotteryView = null;
    getPointsView.setOnClickListener(null);
    getPointsView = null;
    recentlyReadView.setOnClickListener(null);
    recentlyReadView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    checkUpgradeView.setOnClickListener(null);
    checkUpgradeView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    readHabitView.setOnClickListener(null);
    readHabitView = null;
    testView.setOnClickListener(null);
    testView = null;
  }
}
