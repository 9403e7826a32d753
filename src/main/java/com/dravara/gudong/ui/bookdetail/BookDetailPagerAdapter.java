/*
 * Serves the book-detail pager from the activity's mFragments list and reads it again on every
 * call, so the list must be filled before the pager asks for pages.
 */
package com.dravara.gudong.ui.bookdetail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class BookDetailPagerAdapter extends FragmentStatePagerAdapter {

    final BookDetailActivity activity;

    BookDetailPagerAdapter(BookDetailActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.mFragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return activity.mFragments.get(position);
    }
}
