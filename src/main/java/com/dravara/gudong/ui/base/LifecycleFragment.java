/*
 * Combines three inputs into one visible or invisible signal: resume state, the user-visible hint
 * and the hidden state. onResume, onPause, setUserVisibleHint and onHiddenChanged each update
 * their flag and call updateVisibility. That method fires onFragmentVisible only when all three
 * agree the fragment shows. It fires onFragmentInvisible only after a reported visible period
 * ends. Hint and hidden changes pass down to child fragments of this type. The first visible
 * report also triggers the subclass's lazyLoad.
 */
package com.dravara.gudong.ui.base;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.dravara.common.mvp.BaseFragment;
import com.dravara.gudong.report.StatsReporter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class LifecycleFragment extends BaseFragment {
    private StatsReporter reporter;
    // Fragment 当前的页面是否呈现给用户
    private boolean resumed = false;
    // Fragment 是否被隐藏
    private boolean hidden = false;
    // 上报数据后设为true，避免重复上报数据
    private boolean visibleReported = false;
    // 记录用户可见时改 Fragment 是否首次可见
    private boolean firstVisible = true;
    // 当前的Fragment视图是否已经销毁
    private boolean destroyedView = false;
    // 页面展示的开始时间
    private long visibleStartTime = 0L;

    /**
     * updateVisibility() 方法，为 Fragment 在可见状态和非可见状态之间切换时插入相对应的可见性回调方法，主要是
     * onFragmentVisible() 和 onFragmentInvisible。
     */
    private void updateVisibility(boolean isVisible) {
        // visibleReported makes the callbacks alternate. A repeated visible signal does nothing,
        // and an invisible signal is ignored until a visible one has been reported.
        if (!visibleReported) {
            if (isVisible) {
                // 检测当前 Fragment 是否真正可见
                if (isFragmentVisible()) {
                    // firstVisible turns false after this report, so lazyLoad runs only on the
                    // first visible report after onCreate.
                    onFragmentVisible(firstVisible, destroyedView);
                    visibleReported = true;
                    firstVisible = false;
                }
            }
        } else {
            // Both the incoming signal and the combined check must say invisible. For example,
            // onPause clears resumed first, so the check already reads false here.
            if (!isVisible && !isFragmentVisible()) {
                onFragmentInvisible();
                visibleReported = false;
            }
        }
    }

    /**
     * Fragment 嵌套 Fragment 时，将 Fragment 层次的可见性回调方法向下传递。
     */
    private void dispatchUserVisible(boolean isVisible) {
        updateVisibility(isVisible);
        // Children are walked only while this fragment is added. Only children of this type get
        // the signal, and each one repeats it for its own children.
        if (isAdded()) {
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : childFragments) {
                if (fragment instanceof LifecycleFragment) {
                    ((LifecycleFragment) fragment).dispatchUserVisible(isVisible);
                }
            }
        }
    }

    @UiThread
    protected abstract void lazyLoad();

    /**
     * 在Fragment进行可见状态转换时，以及转换到目标状态时，回调的方法。
     * @param isFirstVisible 标记是否是在该 Fragment 第一次可见
     * @param destroyView 标记此时视图是否被销毁后重建。
     */
    protected void onFragmentVisible(boolean isFirstVisible, boolean destroyView) {
        // This start time pairs with onFragmentInvisible, which reports whole seconds elapsed. For
        // example, shown at 10,000 ms and hidden at 14,500 ms gives 4.
        visibleStartTime = SystemClock.elapsedRealtime();
        reporter.reportPageVisit(getPageName());
        MobclickAgent.onPageStart(getPageName());
        if (isFirstVisible) {
            lazyLoad();
        }
    }

    protected void onFragmentInvisible() {
        long elapsedTime = (SystemClock.elapsedRealtime() - visibleStartTime) / 1000;
        reporter.reportPageVisitTime(getPageName(), elapsedTime);
        MobclickAgent.onPageEnd(getPageName());
    }

    public boolean isFragmentVisible() {
        // A resumed fragment still counts as invisible while hidden or while its hint is false.
        return resumed && getUserVisibleHint() && !hidden;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        reporter = StatsReporter.getInstance();
        super.onCreate(savedInstanceState);

        // Resets the bookkeeping, so a new creation has no visit reported and treats the next
        // visible report as the first.
        visibleReported = false;
        hidden = false;
        firstVisible = true;
        destroyedView = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set only here. onFragmentVisible receives it as destroyView, so later reports can tell
        // the view was rebuilt.
        destroyedView = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onHiddenChangedClient(hidden);
    }

    /**
     * Stores the hidden flag and signals visibility as its inverse. It then passes the same value
     * to each child of this type, overwriting that child's own hidden flag.
     */
    public void onHiddenChangedClient(boolean hidden) {
        this.hidden = hidden;
        updateVisibility(!hidden);
        if (isAdded()) {
            List<Fragment>childFragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : childFragments) {
                if (fragment instanceof LifecycleFragment) {
                    ((LifecycleFragment) fragment).onHiddenChangedClient(hidden);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A resumed fragment whose hint is false reports nothing until setUserVisibleHint(true)
        // arrives.
        updateVisibility(true);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Goes through dispatchUserVisible, which updates this fragment before its children.
        dispatchUserVisible(isVisibleToUser);
    }
}
