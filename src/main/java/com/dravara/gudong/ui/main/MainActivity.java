/*
 * Hosts the main screen, where a bottom radio group picks one of four fragments shown in a single
 * container. A check on a tab button reaches onRadioButtonChecked through the ButterKnife binding.
 * That method creates the tab's fragment on first use and passes its index to changeFragment,
 * which hides the current fragment and adds or shows the new one. At start-up with a network, the
 * presenter is asked for a patch URL, and onRequestFixZipUrl downloads the archive and hands it to
 * Tinker. Bus events are forwarded to every fragment created so far.
 */
package com.dravara.gudong.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.qb.gudong.R;
import com.dravara.common.event.BusEvent;
import com.dravara.common.mvp.BaseActivity;
import com.dravara.common.mvp.BaseFragment;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.report.StatsReporter;
import com.dravara.gudong.ui.main.category.CategoryFragment;
import com.dravara.gudong.ui.main.library.LibraryFragment;
import com.dravara.gudong.ui.main.mine.MineFragment;
import com.dravara.gudong.ui.main.shelf.BookshelfFragment;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.message.inapp.InAppMessageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements MainView {

    @BindView(R.id.img_content)
    public ImageView mContent;
    @BindView(R.id.img_first)
    public ImageView mFirst;
    @BindView(R.id.rg_tab)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_library)
    RadioButton mLibraryRb;
    @BindView(R.id.rb_shelf)
    RadioButton mShelfRb;
    @BindView(R.id.rb_profile)
    RadioButton mMineRb;
    /**
     * Makes onStart select the library tab; it is true at creation so the first start shows that
     * tab, and onNetworkChanged sets it again for event type 18.
     */
    private boolean pendingLibraryCheck = true;

    private MainPresenterImpl<MainActivity> presenter;
    private FragmentManager fragmentManager;
    /**
     * Fragments by tab index (0 library, 1 shelf, 2 profile, 3 category), filled only when a tab
     * is first selected.
     */
    private HashMap<Integer, BaseFragment> fragments = new HashMap<>(3);
    /**
     * Index of the tab on screen; -1 means none, and fragments.get(-1) then gives null, so the
     * first switch only adds.
     */
    private int currentTab = -1;

    /**
     * Starts this activity with CLEAR_TOP and the flag under "extra_library_table_checked"; no
     * "position" extra is set, so if the intent lands in onNewIntent it checks the first tab
     * button.
     */
    public static void start(Context context, boolean libraryTableChecked) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.putExtra("extra_library_table_checked", libraryTableChecked);
        context.startActivity(starter);
    }

    /**
     * Enables or disables every child of the tab group; does nothing before the views are bound.
     */
    public void RadioGroupEnable(boolean enable) {
        if (mRadioGroup == null) return;
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            mRadioGroup.getChildAt(i).setEnabled(enable);
        }
    }

    @Override
    protected void onNetworkChanged(BusEvent event) {
        // If the library button is already checked at the next onStart, setChecked(true) changes
        // nothing and no tab switch follows.
        if (event.getEventType() == 18) {
            pendingLibraryCheck = true;
        }
        // Tabs never opened have no entry and get no event; null entries are skipped.
        for (Map.Entry<Integer, BaseFragment> entry : fragments.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onBusEvent(event);
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    /**
     * Trace: first library check, currentTab -1, fragment not added, so it is just added; then
     * shelf, not added, so library is hidden and shelf added; back to library, already added, so
     * shelf is hidden and library shown. Fragments are hidden, never removed, so each keeps its
     * state.
     */
    public void changeFragment(int type) {
        if (currentTab == type) return;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment f = fragments.get(type);
        // An index with no fragment in the map returns without committing, and currentTab keeps
        // its old value.
        if (f == null) return;

        Fragment currentFragment = fragments.get(currentTab);
        if (f.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment).show(f);
            } else {
                transaction.add(R.id.main_fragment_container, f);
            }
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment).add(R.id.main_fragment_container, f);
            } else {
                transaction.add(R.id.main_fragment_container, f);
            }
        }
        // commit is carried out later, after this method returns, but currentTab changes at once,
        // so a repeated call for the same tab is dropped.
        transaction.commit();


        currentTab = type;
    }

    @Override
    protected void initViews() {
        presenter = new MainPresenterImpl<>(this);
        // changeFragment relies on this manager, so it must be set before any tab is checked.
        fragmentManager = getSupportFragmentManager();
        setUnBinder(ButterKnife.bind(this));
        // The patch URL is requested only with a network, using the value under the UMENG_CHANNEL
        // metadata key and the app's version name.
        if (isNetworkConnected()) {
            presenter.requestFixZipUrl(AppUtils.getAppMetaData(context, "UMENG_CHANNEL"), AppUtils.getVersionName());
        }
    }

    @Override
    public String getPageName() {
        return "主页面";
    }

    @Override
    public void retryLoad() {
        hideLoading();
        showContent();
    }

    /**
     * Checking through the group fires the button's listener at once, so on a first visit the
     * library fragment exists before the lookup below; setTabs runs only when it does.
     */
    public void libraryChecked() {
        mRadioGroup.check(R.id.rb_library);
        if (fragments.get(0) == null) return;
        ((LibraryFragment) fragments.get(0)).setTabs();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the tabs and their
        // fragments stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check covers a destroy before initViews assigned the presenter.
        if (presenter != null) presenter.onDetach();
        StatsReporter.getInstance().dispose();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A missing "position" extra counts as 0; only 0 acts, checking the group's first child,
        // and other values leave the tabs alone.
        int newPosition = getIntent().getIntExtra("position", 0);
        if (newPosition == 0) {
            RadioButton button = (RadioButton) mRadioGroup.getChildAt(0);
            button.setChecked(true);
        }
    }

    @OnCheckedChanged({R.id.rb_library, R.id.rb_shelf, R.id.rb_category, R.id.rb_profile})
    public void onRadioButtonChecked(RadioButton button, boolean isChecked) {
        // A switch between buttons fires twice, false for the old button and true for the new one;
        // only the true call changes tabs, and an unknown id returns first.
        int tab = -1;
        if (isChecked) {
            switch (button.getId()) {
                case R.id.rb_library: {
                    tab = 0;
                    if (fragments.get(0) == null) {
                        fragments.put(0, new LibraryFragment());
                    }
                }
                break;
                case R.id.rb_shelf: {
                    tab = 1;
                    if (fragments.get(1) == null) {
                        fragments.put(1, new BookshelfFragment());
                    }
                }
                break;
                case R.id.rb_profile: {
                    tab = 2;
                    if (fragments.get(2) == null) {
                        fragments.put(2, new MineFragment());
                    }
                }
                break;
                case R.id.rb_category: {
                    tab = 3;
                    if (fragments.get(3) == null) {
                        fragments.put(3, new CategoryFragment());
                    }
                }
                break;
                default:
                    return;
            }
            changeFragment(tab);
        }
    }

    @Override
    public void onRequestFixZipUrl(String url) {
        // A null or empty URL means no patch, so nothing is downloaded.
        if (TextUtils.isEmpty(url)) return;
        // Download the patch archive and hand it to Tinker once finished
        FileDownloader.getImpl()
                .create(url + "patch_signed_7zip.zip")
                .setPath(context.getFilesDir().getAbsolutePath() + File.separator + "patch_signed_7zip.zip")
                .addFinishListener(downloadTask -> {
                    // Only a completed download reaches Tinker; the archive is saved in the app's
                    // files directory under the same name that is appended to the URL.
                    if (downloadTask.getStatus() != FileDownloadStatus.completed) return;
                    String path = downloadTask.getPath();
                    LogUtils.d("patch path:" + path);
                    TinkerInstaller.onReceiveUpgradePatch(context.getApplicationContext(), path);
                })
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, asks the in-app message library for a card message under this label.
        InAppMessageManager.getInstance(context).showCardMessage(this, "x_label_1", null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drop saved fragment state so fragments are not restored automatically; the fragment
        // library keeps it in the saved-state registry's bundle.
        outState.putParcelable("android:support:fragments", null);
        // Both copies must go: the map and currentTab start empty after recreation, so restored
        // fragments would sit in the container beside those changeFragment adds.
        Bundle registryState = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        if (registryState != null) registryState.remove("android:support:fragments");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared first, so later starts keep the user's tab until onNetworkChanged
        // sets it again.
        if (pendingLibraryCheck) {
            pendingLibraryCheck = false;
            mLibraryRb.setChecked(true);
        }
    }

    public void setBottomNavVisibility(boolean visible) {
        if (mRadioGroup == null) return;
        // GONE removes the tab bar from the layout, not just from sight.
        mRadioGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
