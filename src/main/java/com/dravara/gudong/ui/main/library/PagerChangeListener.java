/*
 * Keeps the tab RadioGroup and the title bar in step with the library ViewPager. When a page is
 * selected, it checks the matching tab, asks the adapter to create that page's fragment if there
 * is none, and then restyles the title bar for that fragment.
 */
package com.dravara.gudong.ui.main.library;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dravara.gudong.ui.main.library.adapter.ViewPagerFragmentAdapter;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final LibraryFragment fragment;

    PagerChangeListener(LibraryFragment libraryFragment) {

        this.fragment=libraryFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // RadioGroup.check ignores an id that is already checked, so a selection that started from
        // a tab click does not bounce back.
        fragment.tableGroup.check(fragment.indexToTableId(position));
        int[] location = new int[2];
        fragment.tableGroup.getLocationInWindow(location);
        if (((ViewPagerFragmentAdapter)fragment.mViewPager.getAdapter()).getItem(position).getFragment() == null) {
            ((ViewPagerFragmentAdapter)fragment.mViewPager.getAdapter()).addFragment(position);
        }
        Fragment fragment = ((ViewPagerFragmentAdapter)this.fragment.mViewPager.getAdapter()).getItem(position).getFragment();
        this.fragment.updateTitleBar(fragment);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
