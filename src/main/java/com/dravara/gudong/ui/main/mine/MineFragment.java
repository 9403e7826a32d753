/*
 * Drives the "mine" tab: it shows either a logged-in card (avatar, nickname, points,
 * unread-message badge) or a logged-out card, routes taps to other screens, and offers app
 * upgrades. MinePresenterImpl, created in onCreate, runs the requests and calls back the onRequest
 * methods, which fill the shared fields userInfo, isLoggedIn, hasUpgrade and upgradeUrl. Login
 * status is asked for in initView, and onNetworkConnected asks for user info, message count and
 * points. Bus events patch the cached profile and views in place, and a finished upgrade download
 * is installed directly or after a patch is merged.
 */
package com.dravara.gudong.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.status.StateLayout;
import com.dravara.common.mvp.BaseActivity;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.Bspatch;
import com.dravara.common.utils.FileUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.model2.VersionInfo;
import com.dravara.gudong.ui.base.BaseStateFragment;
import com.dravara.gudong.ui.feedback.FeedbackActivity;
import com.dravara.gudong.ui.habit.ReadingHabitActivity;
import com.dravara.gudong.ui.login.LoginActivity;
import com.dravara.gudong.ui.lottery.LotteryActivity;
import com.dravara.gudong.ui.message.MsgNotificationActivity;
import com.dravara.gudong.ui.pointcenter.PointsCenterActivity;
import com.dravara.gudong.ui.profile.ProfileActivity;
import com.dravara.gudong.ui.readrecord.WeeklyReadActivity;
import com.dravara.gudong.ui.settings.SettingsActivity;
import com.umeng.analytics.MobclickAgent;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.io.File;

public class MineFragment extends BaseStateFragment implements MineView {
    @BindView(R.id.iv_check_upgrade_dot)
    ImageView mCheckUpgradeDot;
    @BindView(R.id.refresh_layout)
    PullRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarImg;
    @BindView(R.id.fl_login_status_card)
    FrameLayout mLoginStatusCard;
    @BindView(R.id.rl_login_content)
    RelativeLayout mLoginContentLayout;
    @BindView(R.id.ll_unlogin_content)
    LinearLayout mUnLoginContentLayout;
    @BindView(R.id.tv_nickname)
    TextView mNickNameTv;
    @BindView(R.id.ll_login)
    LinearLayout mLoginLayout;
    @BindView(R.id.tv_points)
    TextView mPointsTv;
    @BindView(R.id.tv_notification_prompt)
    TextView mNotificationsPrompt;
    @BindView(R.id.tv_upgrade_hint)
    TextView mUpgradeHintTv;
    /**
     * Set only by onRequestLoginStatus; onClick reads it to choose between a target screen and
     * LoginActivity, so it stays false until the presenter has reported status.
     */
    private boolean isLoggedIn = false;
    /**
     * Download address from the last non-null VersionInfo; its ending, .apk or .patch, decides the
     * save path in showUpgradeDialog and the install route in the finish listener.
     */
    private String upgradeUrl;
    /**
     * Built once and reused; each showUpgradeDialog call replaces its content view. onDestroy
     * dismisses it and sets it to null.
     */
    private AlertDialog upgradeDialog;
    /**
     * True only after onRequestUpgradeInfo received a non-null VersionInfo; the check-upgrade tap
     * shows the dialog or the "newest version" toast depending on it.
     */
    private boolean hasUpgrade = false;
    /**
     * Last non-null profile from onRequestUserInfo; bus events 16, 7 and 21 edit it in place, and
     * the lottery tap reads its mobile number. Null means no profile has been loaded.
     */
    private UserInfo userInfo;
    private MinePresenterImpl presenter;


    /**
     * Shows the logged-in card only when the flag is true and userInfo is loaded; a true flag with
     * a null userInfo still gets the logged-out card. Both branches circle-crop the avatar through
     * Glide. Only the logged-out branch hides the message badge; in the logged-in branch the badge
     * is left to onRequestMsgCounts.
     */
    private void updateLoginView(boolean isLoggedIn){
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        if (isLoggedIn && userInfo != null) {
            // An empty photo URL falls back to the bundled default login avatar instead of asking
            // Glide to load an empty string.
            if (TextUtils.isEmpty(userInfo.getPhoto())) {
                Glide.with(activity).load(R.mipmap.ic_login_default).apply(options).into(mAvatarImg);
            } else {
                Glide.with(activity).load(userInfo.getPhoto()).apply(options).into(mAvatarImg);
            }
            mLoginLayout.setVisibility(View.GONE);
            mNickNameTv.setVisibility(View.VISIBLE);
            mNickNameTv.setText(userInfo.getNickname());
            mLoginStatusCard.setBackgroundResource(R.mipmap.bg_login_card);
            mUnLoginContentLayout.setVisibility(View.GONE);
            mLoginContentLayout.setVisibility(View.VISIBLE);
            // Points from the profile; onRequestCurrentPoints can overwrite this text later with a
            // fresher value.
            mPointsTv.setText(String.valueOf(userInfo.getPoints()));
        } else {
            Glide.with(activity).load(R.mipmap.icon_profile_default_avatar).apply(options).into(mAvatarImg);
            mNickNameTv.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            mLoginStatusCard.setBackgroundResource(R.mipmap.bg_unlogin_card);
            mLoginContentLayout.setVisibility(View.GONE);
            mUnLoginContentLayout.setVisibility(View.VISIBLE);
            mNotificationsPrompt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs when the upgrade download ends; any status other than completed returns early, so
     * nothing is installed after a failed download.
     */
    private class CheckUpgradMissionListener implements BaseDownloadTask.FinishListener {

        @Override
        public void over(BaseDownloadTask task) {
            if (task.getStatus() != FileDownloadStatus.completed) return;
            String savePath = task.getPath();
            LogUtils.d("save path:" + savePath);
            if (TextUtils.isEmpty(savePath)) return;
            // The ending of the saved path picks the route: a .patch file is merged with the
            // installed base APK into mango_new_release.apk in the download folder and that file
            // is installed, an .apk file is installed as is, and any other ending does nothing.
            if (savePath.endsWith(".patch")) {
                File newReleaseApk = new File(FileUtils.getDownloadPath(), "mango_new_release.apk");
                String apkBasePath = AppUtils.getBaseApkPath();
                // 将补丁与apk合并成最新版本
                Bspatch.bspatch(apkBasePath, newReleaseApk.getAbsolutePath(), savePath);
                AppUtils.installApk(activity, newReleaseApk);
            } else if(savePath.endsWith(".apk")) {
                // 安装最新apk
                AppUtils.installApk(activity, new File(savePath));
            }
        }
    }

    // 弹出提示绑定手机的弹窗
    BasePopupView popupView;
    /**
     * The popup is built once and reused; the two flags are set again before every show, so
     * tapping outside or dragging never dismisses it.
     */
    private void showBindPhonePopup() {
        if (popupView == null) {
            popupView = new XPopup.Builder(activity)
                    .asCustom(new BindPhoneDialog(this, activity));
        }
        popupView.popupInfo.isDismissOnTouchOutside=false;
        popupView.popupInfo.enableDrag=false;
        popupView.show();
    }

    /**
     * Inflates a fresh dialog_upgrade layout into the reused dialog on every call. Confirm starts
     * the download of upgradeUrl and dismisses; close only dismisses.
     */
    private void showUpgradeDialog() {
        LogUtils.v("upgrade url:" + upgradeUrl);
        if (upgradeDialog == null) {
            upgradeDialog = new AlertDialog.Builder(activity).create();
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade, null);

        upgradeDialog.setView(view);

        TextView sure = view.findViewById(R.id.tv_confirm_upgrade);
        sure.setOnClickListener(v -> {
            // The saved file name keeps the URL's ending, because the finish listener chooses
            // patch merge or direct install from the ending of task.getPath().
            String savePath = "";
            if (upgradeUrl.endsWith(".apk")) {
                savePath = FileUtils.getDownloadPath() + File.separator + "mango_new_release.apk";
            } else if (upgradeUrl.endsWith(".patch")) {
                savePath = FileUtils.getDownloadPath() + File.separator + "upgrade.patch";
            }
            // setWifiRequired(true) makes FileDownloader download only over Wi-Fi; the finish
            // listener installs once the task completes.
            BaseDownloadTask task = FileDownloader.getImpl().create(upgradeUrl)
                    .setWifiRequired(true)
                    .setPath(savePath);
            task.addFinishListener(new CheckUpgradMissionListener());
            task.start();
            upgradeDialog.dismiss();
        });

        View close = view.findViewById(R.id.img_update_close);
        close.setOnClickListener(v -> upgradeDialog.dismiss());
        upgradeDialog.show();
        // Window attributes are changed after show(): the background drawable is cleared and the
        // size is fixed at 300 by 314 dp, copied over the window's current attributes.
        if (upgradeDialog.getWindow() != null) {
            upgradeDialog.getWindow().setBackgroundDrawable(null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(upgradeDialog.getWindow().getAttributes());
            params.width = ScreenUtils.dp2px(300);
            params.height = ScreenUtils.dp2px(314);
            upgradeDialog.getWindow().setAttributes(params);
        }
    }

    /**
     * On every visibility except the first, a logged-in user gets the message count and upgrade
     * info refreshed.
     */
    @Override
    protected void onFragmentVisible(boolean isFirstVisible, boolean destroyView) {
        super.onFragmentVisible(isFirstVisible, destroyView);
        // A local flag read straight from the session ID, shadowing the field, so it reflects the
        // session even if onRequestLoginStatus has not run yet.
        boolean isLoggedIn = !TextUtils.isEmpty(AppPreferences.getInstance().getSessionId());
        if (!isFirstVisible && isLoggedIn) {
            presenter.requestMsgCounts();
            // The channel comes from the UMENG_CHANNEL manifest meta-data and is sent together
            // with the current version name.
            presenter.requestUpgradeInfo(AppUtils.getAppMetaData(activity, "UMENG_CHANNEL"),
                    AppUtils.getVersionName());
        }
    }

    @Override
    protected void initContentView() {
        // Both the error view and the network-error view use tv_refresh_network as their retry
        // button, and either retry shows loading and then reruns lazyLoad.
        loadingView = StateLayout.newBuilder(activity)
                .contentView(R.layout.fragment_mine)
                .emptyDataView(R.layout.layout_empty_data)
                .errorView(R.layout.layout_error)
                .loadingView(R.layout.layout_loading)
                .netWorkErrorView(R.layout.layout_networkerror)
                .errorRetryViewId(R.id.tv_refresh_network)
                .netWorkErrorRetryViewId(R.id.tv_refresh_network)
                .onRetryListener(() -> {
                    showLoading();
                    lazyLoad();
                })
                .onNetworkListener(() -> {
                    showLoading();
                    lazyLoad();
                })
                .build();
    }


    /**
     * Starts three independent requests whose replies can arrive in any order; passing true to
     * requestCurrentPoints makes a failure show an error to the user.
     */
    @Override
    protected void onNetworkConnected() {
        super.onNetworkConnected();
        presenter.requestUserInfo();
        presenter.requestMsgCounts();
        presenter.requestCurrentPoints(true);
    }

    @Override
    public String getPageName() {
        return "我的页面";
    }

    @Override
    public void initImmersionBar() {
        // titleBar offsets the refresh layout for the status bar; dark status and navigation icons
        // suit the white navigation bar.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.refresh_layout)
                .navigationBarColor(android.R.color.white).navigationBarDarkIcon(true).init();
    }

    @Override
    public void initListener() { }

    /**
     * Binding must come first: requestLoginStatus calls back synchronously into
     * onRequestLoginStatus and updateLoginView, which use the bound views. Pull-to-refresh is
     * turned off.
     */
    @Override
    public void initView(View rootView) {
        setUnBinder(ButterKnife.bind(this, rootView));
        mRefreshLayout.setRefreshEnable(false);
        presenter.requestLoginStatus();
    }

    /**
     * By event type: 8 refreshes the message count, 3 rechecks login, 9 and 19 refresh points with
     * failures only logged, and 16, 7 and 21 copy nickname, avatar or phone from the bundle. A
     * null bundle or an empty value returns early and leaves the views unchanged.
     */
    @Override
    public void onBusEvent(BusEvent busEvent) {
        super.onBusEvent(busEvent);
        Bundle bundle = busEvent.getData();
        switch (busEvent.getEventType()) {
            case 8:
                presenter.requestMsgCounts();
                break;
            case 3:
                // 重新检查登录状态
                presenter.requestLoginStatus();
                break;
            case 19:
            case 9:
                if (presenter!=null){
                    presenter.requestCurrentPoints(false);
                }
                break;
            case 16:
                if (bundle==null){
                    return;
                }
                String newNickname = bundle.getString("userNickName");
                // An empty nickname changes nothing; when no profile is cached yet, only the label
                // is updated.
                if (!TextUtils.isEmpty(newNickname)){
                    if (userInfo!=null){
                        userInfo.setNickname(newNickname);
                    }
                    mNickNameTv.setText(newNickname);
                }
                break;
            case 7:
                if (bundle==null){
                    return;
                }
                String avatarUrl = bundle.getString("userAvatar");
                if (TextUtils.isEmpty(avatarUrl)){
                    return;
                }
                // The cached profile is updated too, so a later updateLoginView shows the new
                // avatar instead of the old photo.
                if (userInfo!=null){
                    userInfo.setPhoto(avatarUrl);
                }
                // 刷新头像url
                Glide.with(this).load(avatarUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mAvatarImg);
                break;
            case 21:
                // 绑定手机事件处理
                if (bundle==null){
                    return;
                }
                String userPhone = bundle.getString("userPhone");
                if (TextUtils.isEmpty(userPhone)){
                    return;
                }
                // Only the cached profile changes, which is enough for the lottery tap to skip the
                // bind-phone popup from now on.
                if (userInfo!=null){
                    userInfo.setMobile(userPhone);
                }
                break;
            default: break;
        }
    }

    /**
     * Single handler for the header, menu rows and login or lottery buttons. Feedback,
     * notifications and the header or avatar open LoginActivity when isLoggedIn is false; reading
     * habit, weekly reading, settings, nickname and points center open regardless of login state.
     */
    @OnClick({2131296992, 2131296726, 2131297263, 2131297260, 2131297273, 2131297262, 2131297240, 2131297232,
            2131296808, 2131296805, 2131296799, 2131296791, 2131296810, 2131296806, 2131296812})
    public void onClick(View view) {
        Intent intent = new Intent();
        BaseActivity activity = this.activity;
        Class<?> cls;
        switch (view.getId()) {
            case R.id.rl_mine_header:
            case R.id.iv_avatar:
                // 已登录进入个人资料页面，否则去登录
                cls = isLoggedIn ? ProfileActivity.class : LoginActivity.class;
                intent.setClass(activity, cls);
                startActivity(intent);
                break;
            case R.id.ll_feedback:// 意见反馈
                cls = isLoggedIn ? FeedbackActivity.class : LoginActivity.class;
                intent.setClass(activity, cls);
                startActivity(intent);
                break;
            case R.id.ll_read_habit://阅读习惯
                startActivity(new Intent(activity,ReadingHabitActivity.class));
                break;
            case R.id.ll_notifications:// 我的消息通知
                cls = isLoggedIn ? MsgNotificationActivity.class : LoginActivity.class;
                intent.setClass(activity, cls);
                startActivity(intent);
                break;
            case R.id.ll_recently_read:// 阅读时长
                cls = WeeklyReadActivity.class;
                intent.setClass(activity, cls);
                startActivity(intent);
                break;
            case R.id.ll_settings:// 设置
                cls = SettingsActivity.class;
                intent.setClass(activity, cls);
                startActivity(intent);
                break;
            // Checks userInfo rather than isLoggedIn: with no loaded profile it opens login, a
            // profile without a mobile number gets the bind-phone popup, and only a bound phone
            // reaches the lottery, after a click event is reported.
            case R.id.tv_go_lottery:
                if (userInfo != null) {
                    if (TextUtils.isEmpty(userInfo.getMobile())) {
                        // 弹出绑定手机弹窗
                        showBindPhonePopup();
                    } else {
                        // 进入抽奖页面
                        statsReporter.reportClickEvent("点击去抽奖", "", "");
                        cls = LotteryActivity.class;
                        intent.setClass(activity, cls);
                        startActivity(intent);
                    }
                } else {
                    cls = LoginActivity.class;
                    intent.setClass(activity, cls);
                    startActivity(intent);
                }
                break;
            case R.id.tv_login_lottery:
            case R.id.tv_login_register:
            case R.id.tv_login_guide:// 登录/注册
                cls = LoginActivity.class;
                intent.setClass(activity, cls);
                startActivity(intent);
                break;
            case R.id.tv_nickname:
                cls = ProfileActivity.class;
                intent.setClass(activity, cls);
                startActivity(intent);
                break;
            case R.id.tv_get_points:// 积分中心
                cls = PointsCenterActivity.class;
                intent.setClass(activity, cls);
                startActivity(intent);
                break;
            // The click is reported either way; hasUpgrade comes from the latest upgrade-info
            // reply, and without one the toast says the app is already current.
            case R.id.ll_check_upgrade:// 检查更新
                statsReporter.reportClickEvent("点击检查更新", "", "");
                if (hasUpgrade) {
                    showUpgradeDialog();
                } else {
                    ToastUtils.makeToast(R.string.newest_version_already).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so it is already set for anything the
        // base class calls from there on.
        presenter = new MinePresenterImpl<>(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter, then dismisses and clears both dialogs so neither window
        // outlives the fragment, and only then lets the base class finish.
        presenter.onDetach();
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
        if (popupView != null) {
            popupView.dismiss();
            popupView = null;
        }
        super.onDestroy();
    }

    /**
     * Ends the Umeng page timing started in onResume with the same page name; the two calls must
     * stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.mine_page));
    }

    @Override
    public void onRequestCurrentPoints(Integer point) {
        // A null value is ignored. The text is posted 100 ms later through the view, so it
        // normally lands after updateLoginView has written points from the profile.
        if (point!=null){
            mPointsTv.postDelayed(()->mPointsTv.setText(String.valueOf(point)),100L);
        }
    }

    @Override
    public void onRequestLoginStatus(boolean isLoggedIn) {
        // False shows the logged-out card at once; true calls lazyLoad and leaves the card as it
        // is until user info arrives.
        this.isLoggedIn = isLoggedIn;
        if (this.isLoggedIn) {
            lazyLoad();
        } else {
            updateLoginView(false);
        }
    }

    @Override
    public void onRequestMsgCounts(String result) {
        LogUtils.v("message count:" + result);
        // An empty string or "0" hides the badge; any other text, for example "5", is shown as is.
        // INVISIBLE keeps the badge's space in the layout.
        if (TextUtils.isEmpty(result) || "0".equals(result)) {
            mNotificationsPrompt.setVisibility(View.INVISIBLE);
        } else {
            mNotificationsPrompt.setVisibility(View.VISIBLE);
            mNotificationsPrompt.setText(result);
        }

    }

    @Override
    public void onRequestUpgradeInfo(VersionInfo info) {
        // Null means no upgrade: the flag is cleared and the dot and hint are hidden. upgradeUrl
        // keeps its old value, but it is used only while hasUpgrade is true.
        if (info == null) {
            hasUpgrade = false;
            mCheckUpgradeDot.setVisibility(View.INVISIBLE);
            mUpgradeHintTv.setVisibility(View.INVISIBLE);
        } else {
            hasUpgrade = true;
            mCheckUpgradeDot.setVisibility(View.VISIBLE);
            mUpgradeHintTv.setVisibility(View.VISIBLE);
            upgradeUrl = info.getApkUrl();
        }
    }

    @Override
    public void onRequestUserInfo(UserInfo info) {
        // Stores the profile and copies whether a phone is bound, plus the number itself, into
        // AppPreferences; a null reply shows the logged-out card even if a session exists.
        if (info != null) {
            userInfo = info;
            AppPreferences.getInstance().setUserBindPhone(!TextUtils.isEmpty(userInfo.getMobile()));
            AppPreferences.getInstance().putString(AppPreferences.KEY_PHONE, userInfo.getMobile());
            updateLoginView(true);
        } else {
            updateLoginView(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.mine_page));
    }

    @Override
    public void onStart() {
        // Together with onFragmentVisible this can request upgrade info more than once; each reply
        // simply overwrites hasUpgrade and upgradeUrl.
        super.onStart();
        // 每次onstart时请求版本信息
        presenter.requestUpgradeInfo(AppUtils.getAppMetaData(activity, "UMENG_CHANNEL"),
                AppUtils.getVersionName());
    }

}
