/*
 * Drives the points center screen. loadData asks a presenter for task data using the stored
 * session id, and results come back through the PointsCenterView callbacks, which copy server
 * statuses into fields and restyle the task buttons. onClick reads those status fields and either
 * opens the screen where a task is done or asks the presenter to credit points. It records which
 * task was claimed in pendingEarnTask, so onRequestEarnPoints knows which button to grey out.
 * Novice task statuses follow a 0 to-do, 1 claimable, 2 claimed scheme, and currentPoints mirrors
 * the balance shown at the top. A seven-day sign-in strip and dialog, an invite section backed by
 * a shared list, and share and bind popups complete the page.
 */
package com.dravara.gudong.ui.pointcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.general.router.Router;
import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.model.ApiResponse;
import com.dravara.common.model.ShareInfo;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.gudong.model2.InviteTask;
import com.dravara.gudong.model2.PointsStatus;
import com.dravara.gudong.model2.TaskInfo;
import com.dravara.gudong.ui.answer.AnswerActivity;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.popular.PopularBooksActivity;
import com.dravara.gudong.web.CommonWebPage;
import com.dravara.gudong.widget.SignInLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointsCenterActivity extends BaseReportActivity implements PointsCenterView {

    @BindView(R.id.toolbar_pointscenter) Toolbar mToolbar;
    @BindView(R.id.layout_signIn) SignInLayout mSignInLayout;
    @BindView(R.id.tv_sign_in_hint) TextView mSignHintTv;

    @BindView(R.id.tv_daily_read_task_sub) TextView mDailyReadHint;
    @BindView(R.id.progress_read_task) ProgressBar mDailyReadProgress;
    @BindView(R.id.tv_share_progress_hint) TextView mDailyShareProgressHint;

    @BindView(R.id.tv_go_read_10) TextView mGoReadTenTv;
    @BindView(R.id.tv_go_read_30) TextView mGoReadThirtyTv;
    @BindView(R.id.tv_new_task_share) TextView mNoviceShareTv;
    @BindView(R.id.tv_go_answer) TextView mAnswerTv;
    @BindView(R.id.tv_go_bind) TextView mBindCodeTv;
    @BindView(R.id.tv_invite_code_hint) TextView mInviteCodeHint;
    @BindView(R.id.tv_invited_num_hint) TextView mInvitedNumHint;
    @BindView(R.id.tv_go_invite) TextView mGoInviteTv;
    @BindView(R.id.tv_current_points) TextView mCurrentPointsTv;
    @BindView(R.id.card_daily) CardView mDailyCard;
    @BindView(R.id.card_novice) CardView mNoviceCard;

    @BindView(R.id.rv_invite_user_list) RecyclerView mInvitedAccountRv;

    /**
     * Built on the first showSignInDialog call and reused afterwards. onDestroy dismisses it if it
     * is still showing, so its window is not left attached to a finished activity.
     */
    private AlertDialog signInDialog;
    /**
     * Built lazily the first time the lottery entry is tapped without a bound phone, then reused
     * for later taps.
     */
    BasePopupView bindPhonePopup;
    /**
     * Built lazily by showBindCodeDialog and reused, so one popup instance serves every tap on the
     * bind button.
     */
    private BasePopupView bindCodePopup;
    private CommonAdapter<InviteTask.InvitedUser> invitedAdapter;
    /**
     * Backing list handed to invitedAdapter in initInvitedList. updateInviteSection clears and
     * refills this same instance, so it must not be reassigned, or the adapter would keep drawing
     * the old list.
     */
    List<InviteTask.InvitedUser> invitedList;

    String sessionId;
    private String inviteCode;
    /**
     * Local copy of the balance. Server loads replace it, and claims and code binding add to it.
     * The detail page receives it as its "scores" extra.
     */
    private int currentPoints = 0;
    /**
     * Set only from newbie data or a successful bind. 0 means no invite code is bound yet, and it
     * is the only value for which tv_go_bind opens the bind popup.
     */
    private int invitationStatus;
    /**
     * Novice task statuses from the server: 0 means not done, 1 means points ready to claim, and 2
     * means claimed. Claims made on this page move them to 2.
     */
    private int questionStatus;
    private int shareStatus;
    private int tenReadStatus;
    private int twentyReadStatus;
    private int thirtyReadStatus;
    /**
     * Seven "MM.dd" labels and seven matching signed flags, passed together to mSignInLayout.
     * Index 0 is the first day of the strip, and updateSignWeek only ever sets flags to true.
     */
    private List<String> signDates = new ArrayList<>(7);
    private Boolean[] signStates = new Boolean[]{
            false,false,false,false,false,false,false
    };
    /**
     * 当前领取积分的任务
     */
    private int pendingEarnTask;
    private boolean isBindPhone = false;
    /**
     * Sign-in day count from the last load. showSignInDialog reads this field rather than a
     * parameter to pick the reward it shows.
     */
    private int signDays = 0;

    /**
     * Created in loadData on first use and kept for later reloads.
     */
    PointsCenterPresenterImpl<PointsCenterActivity> presenter;

    public PointsCenterActivity() {
        // Created here so the list exists before initViews builds the adapter on it.
        invitedList = new ArrayList<>();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pointscenter;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // Binding must come first, because initInvitedList and every @BindView field touch the
        // inflated views.
        setUnBinder(ButterKnife.bind(this));

        initInvitedList();

        Intent intent = getIntent();
        // Defaults to false when the launching intent carries no such extra.
        isBindPhone = intent.getBooleanExtra("isBindPhone", false);
    }

    @Override
    public String getPageName() {
        return getString(R.string.points_center_page);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Created only once, so reloads triggered later reuse the same presenter.
        if (presenter == null) {
            presenter = new PointsCenterPresenterImpl<>(this);
        }
        // Uses the sessionId captured in onCreate. The answer arrives in onRequestPointsData, or
        // in onLoginStatusError, which closes the screen.
        presenter.requestPointsData(sessionId);
    }

    @OnClick({R.id.tv_new_task_share,R.id.tv_go_answer,R.id.tv_go_read_10,R.id.tv_go_read_30,
            R.id.iv_daily_read_task,R.id.tv_daily_go_read, R.id.tv_daily_go_share,
            R.id.iv_back, R.id.iv_invite_task,R.id.tv_go_bind,
            R.id.tv_go_invite, R.id.tv_pointsdetail, R.id.tv_go_lottery})
    public void onClick(View view) {
        // One Intent is shared by all cases. Only the branches that start an activity give it a
        // target class.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pointsdetail:
                reporter.reportClickEvent("点击明细","","");
                intent.setClass(context, PointsDetailActivity.class);
                intent.putExtra("scores", currentPoints);
                startActivity(intent);

                break;
            case R.id.iv_daily_read_task:
                CommonWebPage.start(context, getString(R.string.daily_task_rule),
                        "file:///android_asset/daily_rules.html");
                break;
            case R.id.iv_invite_task:
                CommonWebPage.start(context, getString(R.string.invite_task_rule),
                        "file:///android_asset/invite_rules.html");
                break;
            case R.id.tv_new_task_share:
                reporter.reportClickEvent("点击去分享","","");
                // Status 0 sends the user to the book list to complete the share. Status 1 asks
                // the server to credit points. Status 2 does nothing.
                if (shareStatus == 0) {
                    intent.setClass(context, PopularBooksActivity.class);
                    startActivity(intent);
                } else if (shareStatus == 1) {
                    pendingEarnTask = 1;
                    presenter.requestEarnPoints(sessionId, pendingEarnTask);
                }
                break;
            case R.id.tv_go_answer:
                reporter.reportClickEvent("点击去答题","","");
                if (questionStatus == 0) {
                    intent.setClass(context, AnswerActivity.class);
                    startActivity(intent);
                } else if (questionStatus == 1) {
                    // 领取，领取后隐藏答题权益
                    currentPoints += 50;
                    mCurrentPointsTv.setText(String.valueOf(currentPoints));
                    mAnswerTv.setText(R.string.received);
                    mAnswerTv.setTextColor(getResources().getColor(R.color.color_AAAAAA));
                    mAnswerTv.setBackground(getResources().getDrawable(R.drawable.shape_grey_bg));
                    questionStatus = 2;
                }
                break;
            case R.id.tv_go_read_10:
                reporter.reportClickEvent("点击去阅读","","");
                if (tenReadStatus == 0) {
                    intent.setClass(context, PopularBooksActivity.class);
                    startActivity(intent);
                } else if (tenReadStatus == 1) {
                    // Code 2 tells onRequestEarnPoints to grey out the tv_go_read_10 button once
                    // the server confirms.
                    pendingEarnTask = 2;
                    presenter.requestEarnPoints(sessionId, pendingEarnTask);
                }
                break;
            case R.id.tv_go_read_30:
                reporter.reportClickEvent("点击去阅读","","");
                if (thirtyReadStatus == 0) {
                    intent.setClass(context, PopularBooksActivity.class);
                    startActivity(intent);
                } else if (thirtyReadStatus == 1) {
                    // Code 4 identifies the tv_go_read_30 task when the earn response comes back.
                    pendingEarnTask = 4;
                    presenter.requestEarnPoints(sessionId, pendingEarnTask);
                }
                break;
            case R.id.tv_go_bind:
                // Once a code is bound (any non-zero status), taps on this button are ignored.
                if (invitationStatus == 0) {
                    showBindCodeDialog();
                }
                break;
            case R.id.tv_go_invite:
                reporter.reportClickEvent("邀请好友","","");
                showShareDialog();
                break;
            case R.id.tv_go_lottery:
                reporter.reportClickEvent("点击去抽奖", "","");
                // The lottery page opens through the router only when preferences report a bound
                // phone. Otherwise the bind-phone popup is shown first.
                if (AppPreferences.getInstance().isUserBindPhone()) {
                    Router.with(this)
                            .uri("mango://lottery.page")
                            .go();
                } else {
                    showBindPhoneDialog();
                }
                break;
            case R.id.tv_daily_go_read:
                reporter.reportClickEvent("点击去阅读","","");
                // Both daily task buttons lead to the same book list, regardless of any status.
                intent.setClass(context, PopularBooksActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_daily_go_share:
                reporter.reportClickEvent("点击去分享","","");
                intent.setClass(context, PopularBooksActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the session id is already set however early the base
        // class starts loading.
        sessionId = AppPreferences.getInstance().getSessionId();
        super.onCreate(savedInstanceState);

        // Configured after super.onCreate so the toolbar with this id already exists. titleBar
        // keeps the toolbar clear of the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolbar_pointscenter)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        if (signInDialog != null && signInDialog.isShowing()) {
            signInDialog.dismiss();
        }

        // Posts a bus event with code 19 on every destroy, before the base class tears down.
        EventBus.getDefault().post(new BusEvent(19));

        super.onDestroy();
    }

    @Override
    public void onLoginStatusError() {
        finish();
    }

    @Override
    public void onRequestBindInviteCode(ApiResponse response) {
        // Status 1 means the code was bound. Any other status leaves invitationStatus at 0, so the
        // user can try again.
        if (response.getStatus() == 1) {
            toast("绑定成功，获得200积分");
            invitationStatus = 1;
            mBindCodeTv.setText(R.string.bind_already);
            mBindCodeTv.setTextColor(getResources().getColor(R.color.color_AAAAAA));
            mBindCodeTv.setBackground(getResources().getDrawable(R.drawable.shape_grey_bg));

            currentPoints += 200;
            // The label is raised from its own current text rather than from currentPoints, so a
            // balance of 350 shows 550. The text must hold a plain integer or Integer.valueOf
            // throws.
            int points = Integer.valueOf(mCurrentPointsTv.getText().toString());
            mCurrentPointsTv.setText(String.valueOf(points + 200));
        } else {
            // Shows the server message and restores the orange bind style so the button stays
            // usable.
            toast(response.getMessage());
            mBindCodeTv.setText(R.string.go_bind);
            mBindCodeTv.setTextColor(getResources().getColor(android.R.color.white));
            mBindCodeTv.setBackground(getResources().getDrawable(R.drawable.shape_orange_bg));
        }
    }

    @Override
    public void onRequestEarnPoints(PointsStatus status) {
        // Only the string "1" counts as success. Any other status leaves buttons, fields and
        // balance unchanged.
        if (status.getStatus().equals("1")) {
            // 更新当前积分
            if (!TextUtils.isEmpty(status.getCurrentPoints()) && TextUtils.isDigitsOnly(status.getCurrentPoints()))
                currentPoints = Integer.parseInt(status.getCurrentPoints());

            // The label always shows the returned text, but currentPoints changes only when that
            // text is non-empty and all digits. An empty value therefore blanks the label while
            // the field keeps its old number.
            mCurrentPointsTv.setText(status.getCurrentPoints());
            // pendingEarnTask decides which button turns grey and which status becomes 2. Values
            // other than 1, 2 or 4 restyle nothing.
            if (pendingEarnTask == 1) {
                mNoviceShareTv.setText(R.string.received);
                mNoviceShareTv.setTextColor(getResources().getColor(R.color.color_AAAAAA));
                mNoviceShareTv.setBackground(getResources().getDrawable(R.drawable.shape_grey_bg));
                shareStatus = 2;
            } else if (pendingEarnTask == 2) {
                mGoReadTenTv.setText(R.string.received);
                mGoReadTenTv.setTextColor(getResources().getColor(R.color.color_AAAAAA));
                mGoReadTenTv.setBackground(getResources().getDrawable(R.drawable.shape_grey_bg));
                tenReadStatus = 2;
            } else if (pendingEarnTask == 4) {
                mGoReadThirtyTv.setText(R.string.received);
                mGoReadThirtyTv.setTextColor(getResources().getColor(R.color.color_AAAAAA));
                mGoReadThirtyTv.setBackground(getResources().getDrawable(R.drawable.shape_grey_bg));
                thirtyReadStatus = 2;
            }
        }
    }

    @Override
    public void onRequestPointsData(TaskInfo taskInfo) {
        // A null result switches to the error state and returns before the loading view is hidden.
        if (taskInfo == null) {
            showError();
            return;
        }

        hideLoading();
        showContent();

        // The server balance replaces any local increments made since the last load.
        currentPoints = taskInfo.getPoints();
        // signDays must be stored before the sign-in check below, because showSignInDialog reads
        // the field, not the argument.
        signDays = taskInfo.getSignDays();

        // 当天进入需要弹出签到框
        if (1 == taskInfo.getIsDoSign()) {
            // Posts a bus event with code 9 before the dialog opens, only when the server flags
            // that sign-in happened on this entry.
            EventBus.getDefault().post(new BusEvent(9));
            showSignInDialog();
        }

        mCurrentPointsTv.setText(String.valueOf(taskInfo.getPoints()));

        updateSignHint(taskInfo.getSignDays());

        // 判断是否是新手，显示新手任务
        if (taskInfo.getIsNewbie() == 1) {
            // invitationStatus is assigned here because updateNoviceTasks reads the field and
            // takes no parameter for it.
            invitationStatus = taskInfo.getNewBieTask().getInvitationStatus();
            questionStatus = taskInfo.getNewBieTask().getQuestionStatus();
            shareStatus = taskInfo.getNewBieTask().getShareStatus();
            tenReadStatus = taskInfo.getNewBieTask().getTenStatus();
            twentyReadStatus = taskInfo.getNewBieTask().getTwentyStatus();
            thirtyReadStatus = taskInfo.getNewBieTask().getThirtyStatus();
            updateNoviceTasks(questionStatus, shareStatus, tenReadStatus, twentyReadStatus, thirtyReadStatus);
        } else {
            // For non-newbies the novice card is removed and the daily card's top margin is set to
            // 16dp. Its start and end margins are kept and its bottom margin is set to 0.
            mNoviceCard.setVisibility(View.GONE);
            LinearLayout.LayoutParams cardParam = (LinearLayout.LayoutParams) mDailyCard.getLayoutParams();
            cardParam.setMargins(cardParam.getMarginStart(),
                    ScreenUtils.dp2px(16.0F), cardParam.getMarginEnd(), 0);
        }

        // 更新每日任务
        updateDailyTask(taskInfo.getDailyTask().getDailyPoints(), taskInfo.getDailyTask().getDailyShares());

        // 邀请好友
        int invitedCount = taskInfo.getInviteTask().getInvitationCount();
        // Stored in a field because showShareDialog later appends it to the share link.
        inviteCode = taskInfo.getInviteTask().getInviteCode();
        updateInviteSection(inviteCode, invitedCount, taskInfo.getInviteTask().getInvitedList());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs retryLoad each time the activity returns from the stopped state, for example after
        // the book list or answer screen opened from onClick.
        retryLoad();
    }

    /**
     * 更新每日阅读任务进度
     */
    private void updateDailyTask(int dailyPoints, int shareStatus) {
        // 更新阅读任务
        String dailyTask = String.format(getResources().getString(R.string.daily_read_task_sub_hint), dailyPoints);
        // Size 16dp and orange are applied from index 5 up to two characters before the end. A
        // 14-character string gets them on indices 5 to 11. The formatted text must be at least 7
        // characters long, or the span end falls before its start.
        SpannableString dailyTaskStr = new SpannableString(dailyTask);
        dailyTaskStr.setSpan(new AbsoluteSizeSpan(16, true),
                5, dailyTask.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dailyTaskStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primaryOrange)),
                5, dailyTask.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDailyReadHint.setText(dailyTaskStr);

        // 更新分享进度
        mDailyReadProgress.setProgress(shareStatus);
        String shareHint = String.format(getResources().getString(R.string.read_progress_hint), shareStatus);
        SpannableString shareProgress = new SpannableString(shareHint);
        // Colors only index 0, the first character of the formatted hint.
        shareProgress.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primaryOrange)),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDailyShareProgressHint.setText(shareProgress);
    }

    /**
     * 更新新手成长任务
     */
    private void updateNoviceTasks(int questionStatus, int shareStatus, int tenReadStatus,
                                   int twentyReadStatus, int thirtyReadStatus) {
        // Callers pass values they have already stored, so these assignments leave the fields as
        // they were.
        this.questionStatus = questionStatus;
        this.shareStatus = shareStatus;
        this.tenReadStatus = tenReadStatus;
        this.twentyReadStatus = twentyReadStatus;
        this.thirtyReadStatus = thirtyReadStatus;

        // Reads the invitationStatus field, so callers must set it before calling.
        if (invitationStatus == 0) {
            mBindCodeTv.setBackground(getResources().getDrawable(R.drawable.shape_orange_bg));
            mBindCodeTv.setTextColor(getResources().getColor(android.R.color.white));
            mBindCodeTv.setText(R.string.go_bind);
        } else {
            mBindCodeTv.setBackground(getResources().getDrawable(R.drawable.shape_grey_bg));
            mBindCodeTv.setTextColor(getResources().getColor(R.color.color_AAAAAA));
            mBindCodeTv.setText(R.string.bind_already);
        }
        // For each novice button, a status outside 0 to 2 leaves that button's current text and
        // style untouched.
        if (questionStatus == 0) { // 未答题
            mAnswerTv.setText(R.string.go_answer);
            mAnswerTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            mAnswerTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_orange_bg));
        } else if (questionStatus == 1) { // 可领取
            mAnswerTv.setText(R.string.receive);
            mAnswerTv.setTextColor(ContextCompat.getColor(context, R.color.primaryOrange));
            mAnswerTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_outline_orange));
        } else if (questionStatus == 2) { // 已领取
            mAnswerTv.setText(R.string.received);
            mAnswerTv.setTextColor(ContextCompat.getColor(context, R.color.color_AAAAAA));
            mAnswerTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_grey_bg));
        }

        if (shareStatus == 0) { // 未分享
            mNoviceShareTv.setText(R.string.go_share);
            mNoviceShareTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            mNoviceShareTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_orange_bg));
        } else if (shareStatus == 1) { // 可领取
            mNoviceShareTv.setText(R.string.receive);
            mNoviceShareTv.setTextColor(ContextCompat.getColor(context, R.color.primaryOrange));
            mNoviceShareTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_outline_orange));
        } else if (shareStatus == 2) { // 已领取
            mNoviceShareTv.setText(R.string.received);
            mNoviceShareTv.setTextColor(ContextCompat.getColor(context, R.color.color_AAAAAA));
            mNoviceShareTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_grey_bg));
        }

        // The tv_go_read_10 button follows the same three-state styling as the answer and share
        // buttons.
        if (tenReadStatus == 0) {
            mGoReadTenTv.setText(R.string.go_read);
            mGoReadTenTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            mGoReadTenTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_orange_bg));
        } else if (tenReadStatus == 1) {
            mGoReadTenTv.setText(R.string.receive);
            mGoReadTenTv.setTextColor(ContextCompat.getColor(context, R.color.primaryOrange));
            mGoReadTenTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_outline_orange));
        } else if (tenReadStatus == 2) {
            mGoReadTenTv.setText(R.string.received);
            mGoReadTenTv.setTextColor(ContextCompat.getColor(context, R.color.color_AAAAAA));
            mGoReadTenTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_grey_bg));
        }

        if (thirtyReadStatus == 0) {
            mGoReadThirtyTv.setText(R.string.go_read);
            mGoReadThirtyTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            mGoReadThirtyTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_orange_bg));
        } else if (thirtyReadStatus == 1) {
            mGoReadThirtyTv.setText(R.string.receive);
            mGoReadThirtyTv.setTextColor(ContextCompat.getColor(context, R.color.primaryOrange));
            mGoReadThirtyTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_outline_orange));
        } else if (thirtyReadStatus == 2) {
            mGoReadThirtyTv.setText(R.string.received);
            mGoReadThirtyTv.setTextColor(ContextCompat.getColor(context, R.color.color_AAAAAA));
            mGoReadThirtyTv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_grey_bg));
        }
    }

    /**
     * 更新邀请好友模块
     * @param inviteCode 邀请码
     * @param inviteCount 已邀请用户数量
     * @param invitedList 已邀请用户列表
     */
    private void updateInviteSection(String inviteCode, int inviteCount,
                                     List<InviteTask.InvitedUser> invitedList) {
        // Null or empty codes both show a fixed message instead of the formatted hint.
        if (!TextUtils.isEmpty(inviteCode)) {
            mInviteCodeHint.setText(String.format(getResources().getString(R.string.invite_code_hint), inviteCode));
        } else {
            mInviteCodeHint.setText("您当前没有邀请码");
        }

        // Branches on the server count, not on the list size. A count of 0 hides the list even if
        // entries were returned.
        if (inviteCount == 0) {
            mInvitedNumHint.setText(R.string.invited_none_hint);
            mGoInviteTv.setText(R.string.go_invite);
            mInvitedAccountRv.setVisibility(View.GONE);
        } else {
            mInvitedNumHint.setText(String.format(getResources().getString(R.string.invited_hint), inviteCount));
            mGoInviteTv.setText(R.string.continue_invite);

            mInvitedAccountRv.setVisibility(View.VISIBLE);

            // 三个及以上时固定列表高度
            if (inviteCount >= 3)
                mInvitedAccountRv.getLayoutParams().height = ScreenUtils.dp2px(90.0F);
            // Clears and refills the same list the adapter holds, then redraws every row with
            // notifyDataSetChanged.
            this.invitedList.clear();
            this.invitedList.addAll(invitedList);
            invitedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化已邀请用户列表
     */
    private void initInvitedList() {
        // The adapter receives the activity, a context and the shared invitedList it renders.
        invitedAdapter = new InviteUserAdapter(this, context,
                R.layout.item_invited_account, invitedList);
        mInvitedAccountRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mInvitedAccountRv.setAdapter(invitedAdapter);
    }

    /**
     * 弹出绑定邀请码框
     */
    private void showBindCodeDialog() {
        // The popup is built once. Its drag and outside-touch flags are assigned after show() on
        // each call.
        if (bindCodePopup == null) {
            bindCodePopup = new XPopup.Builder(context)
                    .asCustom(new BindCodeDialog(this, context));
        }
        bindCodePopup.show();
        bindCodePopup.popupInfo.enableDrag = false;
        bindCodePopup.popupInfo.isDismissOnTouchOutside = false;
    }

    /**
     * 弹出绑定手机号
     */
    private void showBindPhoneDialog() {
        // Here the flags are assigned before show(), and the popup is reused across taps.
        if (bindPhonePopup == null) {
            bindPhonePopup = new XPopup.Builder(this)
                    .asCustom(new BindPhoneDialog(this, this));
        }
        bindPhonePopup.popupInfo.isDismissOnTouchOutside = false;
        bindPhonePopup.popupInfo.enableDrag = false;
        bindPhonePopup.show();
    }

    /**
     * 显示签到弹窗
     */
    private void showSignInDialog() {
        // The dialog object is reused, but its layout is inflated again on every call and set with
        // setView, so the hint always reflects the current signDays.
        if (signInDialog == null)
            signInDialog = new AlertDialog.Builder(context).create();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in, null);
        TextView mHintTv = dialogView.findViewById(R.id.tv_get_score_hint);

        // The reward shown is 10 times signDays, capped at 70 from day 7 on, so signDays 4 shows
        // 40. A value of 0 or below sets no text and leaves the layout's default.
        if (signDays == 1) {
            String hint = String.format(getResources().getString(R.string.dialog_got_hint), 10);
            mHintTv.setText(hint);
        } else if (signDays == 2) {
            String hint = String.format(getResources().getString(R.string.dialog_got_hint), 20);
            mHintTv.setText(hint);
        } else if (signDays == 3) {
            String hint = String.format(getResources().getString(R.string.dialog_got_hint), 30);
            mHintTv.setText(hint);
        } else if (signDays == 4) {
            String hint = String.format(getResources().getString(R.string.dialog_got_hint), 40);
            mHintTv.setText(hint);
        } else if (signDays == 5) {
            String hint = String.format(getResources().getString(R.string.dialog_got_hint), 50);
            mHintTv.setText(hint);
        } else if (signDays == 6) {
            String hint = String.format(getResources().getString(R.string.dialog_got_hint), 60);
            mHintTv.setText(hint);
        } else if (signDays >= 7) {
            String hint = String.format(getResources().getString(R.string.dialog_got_hint), 70);
            mHintTv.setText(hint);
        }

        dialogView.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> signInDialog.dismiss());
        signInDialog.setView(dialogView);
        signInDialog.show();

        // Window attributes are applied after show(), when the window is certain to exist. Its
        // default background is removed, and the current attributes are copied so only the size
        // changes, to 312 by 323dp.
        if (signInDialog.getWindow() != null) {
            signInDialog.getWindow().setBackgroundDrawable(null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(signInDialog.getWindow().getAttributes());
            params.width = ScreenUtils.dp2px(312.0F);
            params.height = ScreenUtils.dp2px(323.0F);
            signInDialog.getWindow().setAttributes(params);
        }
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setActivity(this);
        shareInfo.setTitle(getResources().getString(R.string.mango_share_title));
        shareInfo.setContent(getResources().getString(R.string.mango_share_content));
        shareInfo.setImgUrl("https://cdn.example/sd/bookLogo/y1564400841557M.png");
        // The invite code is appended to the share link, so the code stored by onRequestPointsData
        // travels with every share.
        String linkUrl = "http://share.example/#/download?code=" + inviteCode;
        shareInfo.setLinkUrl(linkUrl);
        ShareDialog dialog = new ShareDialog(this, shareInfo);
        // Maps share item indexes 0 to 3 to channel labels for the click report. Any other index
        // reports a null target.
        dialog.setShareItemClickListener(index -> {
            String target = null;
            if (index == 0) {
                target = "微信";
            } else if (index == 1) {
                target = "朋友圈";
            } else if (index == 2) {
                target = "QQ";
            } else if (index == 3) {
                target = "QQ空间";
            }
            reporter.reportClickEvent("分享", target, "积分中心页面");
        });
        dialog.showDialog();
    }

    /**
     * Shifts the date forward by offset days and formats it as month.day in the default locale and
     * time zone. It relies on Calendar's lenient rollover: the 30th of a 31-day month with offset
     * 3 sets DATE to 33, which rolls to the 2nd of the next month and formats with day "02".
     */
    private String formatDateOffset(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + offset);
        date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
        return dateFormat.format(date);
    }

    /**
     * 签到天数
     */
    private void updateSignHint(int signDays) {
        // Bold, 24dp and orange are applied from index 6 up to one character before the end. A
        // 10-character hint gets them on indices 6 to 8, so the formatted text must be at least 7
        // characters long.
        String hint = String.format(getResources().getString(R.string.sign_in_hint), signDays);
        SpannableString mSignHint = new SpannableString(hint);
        mSignHint.setSpan(new TypefaceSpan("default-bold"), 6, hint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSignHint.setSpan(new AbsoluteSizeSpan(24, true), 6, hint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSignHint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primaryOrange)), 6, hint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSignHintTv.setText(mSignHint);
        updateSignWeek(signDays);
    }

    /**
     * 更新签到日期
     */
    private void updateSignWeek(int signDays) {
        // Picks the strip's start day and how many leading days are marked. For a count n from 1
        // to 3, the strip starts n−1 days before today and the first n flags are set, so today
        // sits at index n−1. From 4 on it starts 3 days back with four flags, keeping today at
        // index 3. Counts of 0 or below change nothing, and the strip starts today.
        Date currentDate = Calendar.getInstance().getTime();
        switch (signDays) {
            case 1:
                signStates[0] = true;
                break;
            case 2:
                currentDate = shiftDateBackward(currentDate, signDays - 1);
                for (int i = 0; i < 2; i++) {
                    signStates[i] = true;
                }
                break;
            case 3:
                currentDate = shiftDateBackward(currentDate, signDays - 1);
                for (int i = 0; i < 3; i++) {
                    signStates[i] = true;
                }
                break;
            default:
                if (signDays >= 4) {
                    currentDate = shiftDateBackward(currentDate, 3);
                    for (int i = 0; i < 4; i++) {
                        signStates[i] = true;
                    }
                }
                break;
        }

        // Seven "MM.dd" labels, one per day from the strip's start date, replace those of the last
        // load.
        signDates.clear();
        // Labels run from the start day for seven consecutive days. With signDays 5 they cover
        // today minus 3 through today plus 3.
        for (int i = 0; i < 7; i++) {
            String dateStr = formatDateOffset(currentDate, i);
            signDates.add(dateStr);
        }

        // Passes both collections as built here. The layout gets the same list and array instances
        // on every load.
        mSignInLayout.setSignState(signDates, signStates);
    }

    /**
     * Moves the date back by offset days, using the same lenient rollover. The 2nd minus 3 sets
     * DATE to −1, which becomes the second-to-last day of the previous month.
     */
    private Date shiftDateBackward(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - offset);
        return calendar.getTime();
    }

}
