/*
 * Settings screen that shows the current cache size and app version and shows the logout entry
 * only while a session id is stored. Clicks on logout, clear cache, user agreement and privacy all
 * go through one onClick. Logout runs through LogoutConfirmDialog, which clears the session and
 * finishes this activity. Login changes that arrive as type-3 bus events toggle the logout entry.
 */
package com.dravara.gudong.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.AppUtils;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.web.CommonWebPage;

public class SettingsActivity extends BaseReportActivity {

    @BindView(R.id.tv_cache_hint)
    TextView mCacheHintTv;
    @BindView(R.id.tv_current_version_hint)
    TextView mCurrentVersionHintTv;
    @BindView(R.id.tv_logout)
    TextView mLogoutTv;

    /**
     * Builds a new confirmation popup on every call; the dialog keeps this activity so it can hide
     * mLogoutTv and finish it after logout.
     */
    private void showLogoutDialog() {
        new XPopup.Builder(context).asCustom(new LogoutConfirmDialog(SettingsActivity.this, context)).show();
    }

    /**
     * Only type-3 events that carry a bundle change anything: isLogin true shows the logout entry,
     * and false or a missing key hides it.
     */
    @Override
    protected void onNetworkChanged(BusEvent event) {
        super.onNetworkChanged(event);
        if (event.getEventType() == 3) {
            Bundle bundle = event.getData();
            if (bundle != null) {
                if (bundle.getBoolean("isLogin")) {
                    mLogoutTv.setVisibility(View.VISIBLE);
                } else {
                    mLogoutTv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText(R.string.item_settings);
    }

    @Override
    protected void initViews() {
        // Binding must come first, because the text views used below stay null until bind assigns
        // them.
        setUnBinder(ButterKnife.bind(this));

        mCacheHintTv.setText(String.format(getString(R.string.current_cache_placeholder), AppUtils.getTotalCacheSize(context)));
        mCurrentVersionHintTv.setText(String.format(getString(R.string.current_version_placeholder), AppUtils.getVersionName()));

        // A null or empty session id counts as logged out, so the logout entry starts hidden.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getSessionId())) {
            mLogoutTv.setVisibility(View.GONE);
        } else {
            mLogoutTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.settings_page);
    }

    @Override
    public void retryLoad() {
        hideLoading();
        showContent();
    }

    /**
     * Single handler for all four clickable views. Each case reports a click event before acting,
     * and the two web entries open the same page, told apart only by the title extra.
     */
    @OnClick({R.id.tv_logout, R.id.item_clear_cache, R.id.item_user_agreement, R.id.item_privacy})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_logout:
                reporter.reportClickEvent("点击退出登录", "", "");
                showLogoutDialog();
                break;
            case R.id.item_clear_cache:
                reporter.reportClickEvent("点击清除缓存", "", "");
                AppUtils.clearAllCache(context);
                if (AppUtils.getTotalCacheSize(context).equals("0M")) {
                    toast("清除缓存成功");
                }
                // The size is read again after clearing, so the hint shows whatever cache remains.
                mCacheHintTv.setText(String.format(getString(R.string.current_cache_placeholder), AppUtils.getTotalCacheSize(context)));
                break;
            case R.id.item_user_agreement:
                reporter.reportClickEvent("点击用户协议", "", "");
                intent = new Intent(context, CommonWebPage.class);
                intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.agreement_title));
                startActivity(intent);
                break;
            case R.id.item_privacy:
                reporter.reportClickEvent("点击隐私政策", "", "");
                intent = new Intent(context, CommonWebPage.class);
                intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.privacy_title));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
