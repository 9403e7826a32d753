/*
 * Launch screen that gates entry to MainActivity behind runtime permissions and a stored agreement
 * flag. onStart either schedules a one-second jump when agreement_flag is set or starts the
 * permission flow. Once the permissions are granted, enterMain binds views, reports device info
 * when online, and then jumps or shows UserAgreementDialog. On one specific device model,
 * permissions are requested one at a time through Permissions4M, and grant callbacks set flags
 * that checkAndEnterMain combines. Denials lead to a dialog that retries the request or opens
 * system settings.
 */
package com.dravara.gudong.ui.splash;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.joker.api.Permissions4M;
import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.utils.StatusBarUtils;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.main.MainActivity;
import com.dravara.gudong.ui.splash.privacy.UserAgreementDialog;

/**
 * 启动页
 */
public class SplashActivity extends BaseReportActivity implements SplashView {

    /**
     * Request code for the batch request; onRequestPermissionsResult ignores results carrying any
     * other code.
     */
    private final int permissionRequestCode = 1;
    /**
     * Set only by the onGranted callbacks; checkAndEnterMain enters only when all three are true.
     */
    boolean phoneStateGranted = false;
    boolean storageWriteGranted = false;
    boolean storageReadGranted = false;
    /**
     * One dialog instance shared by showPermissionDialog and showVivoPermissionDialog; whichever
     * runs first builds it and fixes what its buttons do.
     */
    AlertDialog permissionDialog;
    private String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Posts the delayed jump to MainActivity; onStop clears every pending callback on it.
     */
    private Handler jumpHandler = new Handler();
    private SplashPresenter<SplashActivity> presenter;
    private ImageView bottomIcon;
    private ImageView bottomImage;
    /**
     * Created lazily in enterMain and reused, dismissed in onStop and released in onDestroy.
     */
    private UserAgreementDialog agreementDialog;

    /**
     * Opens this app's system details page, the only place to grant permissions that can no longer
     * be requested in-app.
     */
    private void openAppSettings() {
        Uri uri = Uri.parse("package:" + getContext().getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Below API 23 permissions are granted at install, so true is returned; otherwise false as
     * soon as one of the three is missing.
     */
    private boolean hasAllPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String p : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Views are bound here, when entry is allowed, rather than in initViews. Without the agreement
     * flag the agreement dialog is shown instead of jumping, and repeat calls reuse it without
     * showing it twice.
     */
    private void enterMain() {
        setUnBinder(ButterKnife.bind(this));
        if (isNetworkConnected()) {
            reporter.reportDevInfo();
        }

        if (AppPreferences.getInstance().getBoolean("agreement_flag", false)) {
            jumpHandler.postDelayed(() -> {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }, 1000);
        } else {
            if (null == agreementDialog) {
                agreementDialog = new UserAgreementDialog(SplashActivity.this);
            }
            if (!agreementDialog.isShowing()) {
                agreementDialog.show();
            }
        }

    }

    /**
     * Launches a device-specific permission manager by explicit component; if the component is
     * absent, the exception is only logged.
     */
    private void openVivoPermissionManager() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.PurviewTabActivity"));
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.v(e.getMessage());
        }
    }

    /**
     * Request permissions if needed.
     */
    private void requestPermissionsIfNeeded() {
        // On one model and brand at API 23 or later, each permission is requested separately with
        // force enabled. Their codes 999, 888 and 777 differ from permissionRequestCode, so the
        // batch handling in onRequestPermissionsResult skips them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && "vivo Y53".equals(Build.MODEL)
                && "vivo".equals(Build.BRAND)) {

            Permissions4M.get(this).requestForce(true)
                    .requestPermission(Manifest.permission.READ_PHONE_STATE)
                    .requestCode(999)
                    .request();
            Permissions4M.get(this).requestForce(true)
                    .requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .requestCode(888)
                    .request();
            Permissions4M.get(this).requestForce(true)
                    .requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .requestCode(777)
                    .request();
        } else {
            // Elsewhere, any open permission dialog is closed and entry proceeds when everything
            // is granted; otherwise all three are requested in one batch.
            if (hasAllPermissions()) {
                if (null != permissionDialog && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                enterMain();
            } else {
                ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
            }
        }
    }

    /**
     * show permission dialog
     */
    private void showPermissionDialog() {
        if (null == permissionDialog) {
            permissionDialog = new AlertDialog.Builder(context).create();
            View v = LayoutInflater.from(context).inflate(R.layout.common_permission_dialog, null);
            permissionDialog.setView(v);
            v.findViewById(R.id.negtive).setOnClickListener((v1) -> {
                permissionDialog.dismiss();
                finish();
            });
            v.findViewById(R.id.positive).setOnClickListener((v2) -> {
                permissionDialog.dismiss();

                // Finds the first permission still missing; if none is missing, the click only
                // closes the dialog.
                int i;
                for (i = 0; i < requiredPermissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(this, requiredPermissions[i])
                            != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                }
                if (i >= requiredPermissions.length) {
                    return;
                }

                // If the system still allows asking for that permission, the batch request is
                // repeated. If not, for example after a permanent denial, only the settings page
                // can grant it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[i])) {
                    ActivityCompat.requestPermissions(SplashActivity.this, requiredPermissions, permissionRequestCode);
                } else {
                    openAppSettings();
                }

            });

            permissionDialog.setCanceledOnTouchOutside(false);
        }

        // The width is fixed at 260 dp converted to pixels, and the window background drawable is
        // removed.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
            if (null != permissionDialog.getWindow()) {
                permissionDialog.getWindow().setBackgroundDrawable(null);
                WindowManager.LayoutParams params = permissionDialog.getWindow().getAttributes();
                params.width = ScreenUtils.dp2px(260f);
                permissionDialog.getWindow().setAttributes(params);
            }
        }
    }

    /**
     * show vivo permission dialog
     */
    private void showVivoPermissionDialog() {
        // Same dialog as showPermissionDialog, but its positive button opens the device permission
        // manager. Because both share permissionDialog, the method that builds it first decides
        // the buttons for both.
        if (null == permissionDialog) {
            permissionDialog = new AlertDialog.Builder(context).create();
            View v = LayoutInflater.from(context).inflate(R.layout.common_permission_dialog, null);
            permissionDialog.setView(v);
            v.findViewById(R.id.negtive).setOnClickListener((v1) -> {
                permissionDialog.dismiss();
                finish();
            });
            v.findViewById(R.id.positive).setOnClickListener((v2) -> {
                permissionDialog.dismiss();
                openVivoPermissionManager();
            });

            permissionDialog.setCanceledOnTouchOutside(false);
        }

        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
            if (null != permissionDialog.getWindow()) {
                permissionDialog.getWindow().setBackgroundDrawable(null);
                WindowManager.LayoutParams params = permissionDialog.getWindow().getAttributes();
                params.width = ScreenUtils.dp2px(260f);
                permissionDialog.getWindow().setAttributes(params);
            }
        }
    }

    private void checkAndEnterMain() {

        // All three flags are needed, and only the Permissions4M grant callbacks set them.
        if (phoneStateGranted && storageReadGranted && storageWriteGranted) {
            enterMain();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        bottomIcon = findViewById(R.id.splash_bottom_icon);
        bottomImage = findViewById(R.id.splash_bottom_iv);
        // For one distribution channel, the bottom icon is swapped and the bottom image is hidden
        // while still taking its space.
        if ("qh360".equals(AppUtils.getChanel())) {
            bottomIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_channel_360));
            bottomImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return "启动页";
    }

    @Override
    public void retryLoad() {
        hideLoading();
        showContent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);
        // When this is not the task root but came from a launcher MAIN intent, the app already has
        // a running task, so this extra instance finishes before the presenter is created.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            // 若Activity不是由入口创建的，则关掉
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // The presenter's first job is deleting leftover upgrade files in the background.
        presenter = new SplashPresenter<>(SplashActivity.this);
        presenter.deleteUpgradeFiles();
    }

    /**
     * Shows the permission-manager dialog; checkAndEnterMain still enters if the three flags are
     * set.
     */
    public void onDeniedPhoneState(int requestCode) {
        LogUtils.d("拒绝了手机状态权限:" + requestCode);
        showVivoPermissionDialog();
        checkAndEnterMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the early finish in onCreate, where the presenter and dialog were
        // never created.
        if (null != presenter) {
            presenter.onDetach();
            presenter = null;
        }

        if (null != agreementDialog) {
            if (agreementDialog.isShowing()) {
                agreementDialog.dismiss();
            }
            agreementDialog = null;
        }
    }

    public void onGrantedPhoneState() {
        LogUtils.d("获取了手机状态权限");
        phoneStateGranted = true;
    }

    public void onGrantedStorageRead() {
        LogUtils.d("获取了手机SD卡读权限");
        storageReadGranted = true;
        checkAndEnterMain();
    }

    public void onGrantedStorageWrite() {
        LogUtils.d("获取了手机SD卡写权限");
        storageWriteGranted = true;
        checkAndEnterMain();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each missing permission is checked. One that can still be asked about ends the loop,
        // while one that cannot is counted in disabledNumber. For example, phone state denied but
        // still askable leaves shouldEnter false, so the dialog shows and entry is skipped. With
        // all granted, shouldEnter stays true and enterMain runs.
        if (permissionRequestCode == requestCode) {
            int disabledNumber = 0;
            boolean shouldEnter = true;
            for (int i = 0; i < requiredPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, requiredPermissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[i])) {
                        shouldEnter = false;
                        disabledNumber += 1;
                    } else {
                        shouldEnter = false;
                        break;
                    }
                }
            }

            if (disabledNumber > 0 || !shouldEnter) {
                showPermissionDialog();
            }

            if (shouldEnter) {
                enterMain();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning, for example from the device permission manager, the per-permission
        // requests run again on the special device only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && "vivo Y53".equals(Build.MODEL)
                && "vivo".equals(Build.BRAND)) {
            requestPermissionsIfNeeded();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the jump is scheduled again each time
        // after onStop has cancelled it.
        if (AppPreferences.getInstance().getBoolean("agreement_flag", false)) {
            jumpHandler.postDelayed(() -> {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }, 1000);
        } else {
            requestPermissionsIfNeeded();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending delayed jump, so a stopped splash screen does not open MainActivity.
        jumpHandler.removeCallbacksAndMessages(null);
        if (null != agreementDialog && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
    }

}
