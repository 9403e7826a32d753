/*
 * Supplies a ViewPager with a fixed list of fragments and a matching array of tab titles, both
 * passed in at construction and read by position. The page count comes from the fragment list
 * alone, so the titles array must be at least as long as that list or getPageTitle throws for the
 * last pages.
 */
package com.dravara.gudong.ui.main.library.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CategoryPagerAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments;
    private String[] titles;

    public CategoryPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
