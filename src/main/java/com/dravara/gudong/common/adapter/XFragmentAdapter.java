package com.dravara.gudong.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.dravara.gudong.ui.main.library.viewmodel.TabInfo;

/**
 * Pager adapter whose pages are TabInfo objects. A tab's fragment may still be null; such a page
 * shows nothing until addFragment builds it. Fragments are added to the pager under
 * makeFragmentName and kept (detached, not removed) when their page is destroyed. Subclasses add
 * fragments through the same open transaction, which finishUpdate commits.
 */
public abstract class XFragmentAdapter extends PagerAdapter {

    protected final FragmentManager fragmentManager;
    protected FragmentTransaction transaction = null;
    /**
     * The pager, known from the first startUpdate or instantiateItem on.
     */
    protected ViewGroup container;
    private Fragment currentPrimaryItem = null;

    public XFragmentAdapter(@NonNull FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Builds the fragment of a tab that has none yet.
     */
    public abstract void addFragment(int position);

    @NonNull
    public abstract TabInfo getItem(int position);

    protected String makeFragmentName(int viewId, long position) {
        return "android:switcher:" + viewId + ":" + position;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        this.container = container;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        this.container = container;
        TabInfo tabInfo = getItem(position);
        Fragment fragment = tabInfo.getFragment();
        if (fragment != null) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            String name = makeFragmentName(container.getId(), position);
            if (fragmentManager.findFragmentByTag(name) == fragment) {
                transaction.attach(fragment);
            } else {
                transaction.add(container.getId(), fragment, name);
            }
            if (fragment != currentPrimaryItem) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
        }
        return tabInfo;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = ((TabInfo) object).getFragment();
        if (fragment != null) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            transaction.detach(fragment);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = ((TabInfo) object).getFragment();
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    /**
     * Commits what addFragment put in the open transaction, so a fragment built for a page already
     * in the pager shows without waiting for the next page change.
     */
    @Override
    public void notifyDataSetChanged() {
        if (container != null) {
            finishUpdate(container);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        Fragment fragment = ((TabInfo) object).getFragment();
        return fragment != null && fragment.getView() == view;
    }
}
