/*
 * Wires the points center layout to PointsCenterActivity. The constructor looks up each required
 * view, stores some of them in the activity's fields and attaches one debouncing click listener
 * per tappable view, and each listener calls back into the activity. The binding also keeps the
 * clickable views in its own fields so unbind can later detach their listeners. unbind must run
 * exactly once, after construction: it clears the activity's view fields and the listeners, and a
 * second call throws.
 */
package com.dravara.gudong.ui.pointcenter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;
import com.dravara.gudong.widget.SignInLayout;

public class PointsCenterActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private PointsCenterActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners; the last seven,
     * from backView onward, have no matching field on the activity and are bound for their clicks
     * alone.
     */
    private View goAnswerView;
    private View newTaskShareView;
    private View goReadTenView;
    private View goReadThirtyView;
    private View goBindView;
    private View goInviteView;
    private View backView;
    private View goPointsDetailView;
    private View goLotteryView;
    private View dailyGoReadView;
    private View dailyGoShareView;
    private View dailyReadTaskView;
    private View inviteTaskView;

    /**
     * Binds against the window's decor view, so every ID is searched across the whole activity
     * window; the content view must already be set, or the required lookups fail.
     */
    @UiThread
    public PointsCenterActivity_ViewBinding(PointsCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up views under source. Each findRequired call throws IllegalStateException quoting its
     * description when the ID is absent, and the AsType and castView variants also fail when the
     * view has a different class, so a layout change surfaces here rather than as a null later.
     */
    @UiThread
    public PointsCenterActivity_ViewBinding(final PointsCenterActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_pointscenter, "field 'mToolbar'", Toolbar.class);
        target.mCurrentPointsTv = Utils.findRequiredViewAsType(source, R.id.tv_current_points, "field 'mCurrentPointsTv'", TextView.class);
        target.mSignHintTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_hint, "field 'mSignHintTv'", TextView.class);
        target.mSignInLayout = Utils.findRequiredViewAsType(source, R.id.layout_signIn, "field 'mSignInLayout'", SignInLayout.class);
        target.mNoviceCard = Utils.findRequiredViewAsType(source, R.id.card_novice, "field 'mNoviceCard'", CardView.class);
        // Reused for each clickable view: the view is found once, cast into an activity field
        // where the activity has one, remembered in a field here, and given its listener.
        View view;
        // The description names both the field and the onClick method, so the exception for a
        // missing tv_go_answer reports both bindings.
        view = Utils.findRequiredView(source, R.id.tv_go_answer, "field 'mAnswerTv' and method 'onClick'");
        target.mAnswerTv = Utils.castView(view, R.id.tv_go_answer, "field 'mAnswerTv'", TextView.class);
        goAnswerView = view;
        // Each listener receives this binding and the target; when unbind removes it, the view no
        // longer leads back to the activity.
        view.setOnClickListener(new GoAnswerClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_new_task_share, "field 'mNoviceShareTv' and method 'onClick'");
        target.mNoviceShareTv = Utils.castView(view, R.id.tv_new_task_share, "field 'mNoviceShareTv'", TextView.class);
        newTaskShareView = view;
        view.setOnClickListener(new NewTaskShareClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_go_read_10, "field 'mGoReadTenTv' and method 'onClick'");
        target.mGoReadTenTv = Utils.castView(view, R.id.tv_go_read_10, "field 'mGoReadTenTv'", TextView.class);
        goReadTenView = view;
        view.setOnClickListener(new GoReadTenClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_go_read_30, "field 'mGoReadThirtyTv' and method 'onClick'");
        target.mGoReadThirtyTv = Utils.castView(view, R.id.tv_go_read_30, "field 'mGoReadThirtyTv'", TextView.class);
        goReadThirtyView = view;
        view.setOnClickListener(new GoReadThirtyClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_go_bind, "field 'mBindCodeTv' and method 'onClick'");
        target.mBindCodeTv = Utils.castView(view, R.id.tv_go_bind, "field 'mBindCodeTv'", TextView.class);
        goBindView = view;
        view.setOnClickListener(new GoBindClickListener(this, target));
        // The daily and invite views from here are display-only fields and get no listener.
        target.mDailyCard = Utils.findRequiredViewAsType(source, R.id.card_daily, "field 'mDailyCard'", CardView.class);
        target.mDailyReadHint = Utils.findRequiredViewAsType(source, R.id.tv_daily_read_task_sub, "field 'mDailyReadHint'", TextView.class);
        target.mDailyReadProgress = Utils.findRequiredViewAsType(source, R.id.progress_read_task, "field 'mDailyReadProgress'", ProgressBar.class);
        target.mDailyShareProgressHint = Utils.findRequiredViewAsType(source, R.id.tv_share_progress_hint, "field 'mDailyShareProgressHint'", TextView.class);
        target.mInviteCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_hint, "field 'mInviteCodeHint'", TextView.class);
        target.mInvitedAccountRv = Utils.findRequiredViewAsType(source, R.id.rv_invite_user_list, "field 'mInvitedAccountRv'", RecyclerView.class);
        target.mInvitedNumHint = Utils.findRequiredViewAsType(source, R.id.tv_invited_num_hint, "field 'mInvitedNumHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go_invite, "field 'mGoInviteTv' and method 'onClick'");
        target.mGoInviteTv = Utils.castView(view, R.id.tv_go_invite, "field 'mGoInviteTv'", TextView.class);
        goInviteView = view;
        view.setOnClickListener(new GoInviteClickListener(this, target));
        // From here on, views are bound only for their clicks: the activity gets no field, so the
        // description mentions just the method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new BackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_pointsdetail, "method 'onClick'");
        goPointsDetailView = view;
        view.setOnClickListener(new PointsDetailClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_go_lottery, "method 'onClick'");
        goLotteryView = view;
        view.setOnClickListener(new GoLotteryClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_daily_go_read, "method 'onClick'");
        dailyGoReadView = view;
        // Listeners A to D take the same two arguments as the named listeners above.
        view.setOnClickListener(new PointsCenterClickListenerA(this, target));
        view = Utils.findRequiredView(source, R.id.tv_daily_go_share, "method 'onClick'");
        dailyGoShareView = view;
        view.setOnClickListener(new PointsCenterClickListenerB(this, target));
        view = Utils.findRequiredView(source, R.id.iv_daily_read_task, "method 'onClick'");
        dailyReadTaskView = view;
        view.setOnClickListener(new PointsCenterClickListenerC(this, target));
        view = Utils.findRequiredView(source, R.id.iv_invite_task, "method 'onClick'");
        inviteTaskView = view;
        view.setOnClickListener(new PointsCenterClickListenerD(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        PointsCenterActivity target = this.target;
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once; the local copy is what the following lines clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be collected while the activity object
        // lives on; any code that touches them after unbind gets null.
        target.mToolbar = null;
        target.mCurrentPointsTv = null;
        target.mSignHintTv = null;
        target.mSignInLayout = null;
        target.mNoviceCard = null;
        target.mAnswerTv = null;
        target.mNoviceShareTv = null;
        target.mGoReadTenTv = null;
        target.mGoReadThirtyTv = null;
        target.mBindCodeTv = null;
        target.mDailyCard = null;
        target.mDailyReadHint = null;
        target.mDailyReadProgress = null;
        target.mDailyShareProgressHint = null;
        target.mInviteCodeHint = null;
        target.mInvitedAccountRv = null;
        target.mInvitedNumHint = null;
        target.mGoInviteTv = null;

        // Removing each listener breaks the chain from the view through the listener to the
        // activity and binding; the field is then nulled as well, so this object keeps no views.
        goAnswerView.setOnClickListener(null);
        goAnswerView = null;
        newTaskShareView.setOnClickListener(null);
        newTaskShareView = null;
        goReadTenView.setOnClickListener(null);
        goReadTenView = null;
        goReadThirtyView.setOnClickListener(null);
        goReadThirtyView = null;
        goBindView.setOnClickListener(null);
        goBindView = null;
        goInviteView.setOnClickListener(null);
        goInviteView = null;
        backView.setOnClickListener(null);
        backView = null;
        goPointsDetailView.setOnClickListener(null);
        goPointsDetailView = null;
        goLotteryView.setOnClickListener(null);
        goLotteryView = null;
        dailyGoReadView.setOnClickListener(null);
        dailyGoReadView = null;
        dailyGoShareView.setOnClickListener(null);
        dailyGoShareView = null;
        dailyReadTaskView.setOnClickListener(null);
        dailyReadTaskView = null;
        inviteTaskView.setOnClickListener(null);
        inviteTaskView = null;
    }
}
