/*
 * Defers data loading until the fragment is both visible to the user and has its views, and
 * reports page start and end to analytics. dataLoaded and viewCreated allow lazyLoad once per view
 * lifetime; onDestroyView resets them so a recreated view loads again. pageStarted records a page
 * start with no matching end yet, and firstResume stops the first onResume from reporting a second
 * start.
 */
package com.dravara.common.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.dravara.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseLazyFragment extends BaseFragment {
    /**
     * True after lazyLoad ran for the current view; cleared in onDestroyView.
     */
    private boolean dataLoaded = false;
    private boolean viewCreated = false;
    private boolean firstResume = true;
    /**
     * Set from the visibility hint, so onPause and onResume report only for the page the user
     * sees.
     */
    private boolean pageStarted = false;

    /**
     * Example: setUserVisibleHint(true) arriving before onActivityCreated skips lazyLoad because
     * viewCreated is false; onActivityCreated then calls this again and lazyLoad runs once.
     */
    private void dispatchVisibility() {
        if (getUserVisibleHint()) {
            if (viewCreated && !dataLoaded) {
                LogUtils.v(getPageName() + " is visible");
                //初始化数据
                lazyLoad();
                dataLoaded = true;
            }
        } else {
            LogUtils.v(getPageName() + " is invisible");
            // Every hide also clears the loading view, even when no data was loaded.
            hideLoading();
            if (dataLoaded) {
                onLazyUnload();
                //做解绑监听操作
            }

        }
    }

    @UiThread
    protected abstract void lazyLoad();

    /**
     * Runs on each hide after data was loaded; default does nothing.
     */
    protected void onLazyUnload() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        dispatchVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next view created for this instance triggers lazyLoad again.
        dataLoaded = false;
        viewCreated = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageStarted) {
            LogUtils.v(getPageName() + "->onPageEnd");
            MobclickAgent.onPageEnd(getPageName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only marks a visible page started. Later resumes report onPageStart
        // again for the visible page.
        if (firstResume) {
            firstResume = false;
            //初次resume走的是正常流程的onPageStart
            pageStarted = getUserVisibleHint();
            return;
        }

        if (pageStarted) {
            //走这里说明是viewpager切换后回调的onResume
            LogUtils.v(getPageName() + "->onPageStart");
            MobclickAgent.onPageStart(getPageName());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(getPageName() + " setUserVisibleHint---" + isVisibleToUser);
        if (isVisibleToUser) {
            LogUtils.v(getPageName() + "->onPageStart");
            MobclickAgent.onPageStart(getPageName());
        } else if (pageStarted) {
            LogUtils.v(getPageName() + "->onPageEnd");
            MobclickAgent.onPageEnd(getPageName());
        }
        pageStarted = isVisibleToUser;
        // Runs after pageStarted is updated, so loading and unloading follow the same hint.
        dispatchVisibility();

    }
}
