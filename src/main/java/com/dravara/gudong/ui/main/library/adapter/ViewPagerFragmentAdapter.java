/*
 * Feeds a tab ViewPager from a list of TabInfo entries, each pairing a title with a fragment that
 * may be created lazily. The library constructor builds three tabs but creates only the first
 * fragment eagerly. Fragments for positions 1 and 2 are created on demand by addFragment, which
 * stores them in their TabInfo. It then queues them into the inherited fragment transaction under
 * makeFragmentName's tag and refreshes the pager. Until addFragment runs for a position,
 * getFragment returns null for that tab.
 */
package com.dravara.gudong.ui.main.library.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravara.gudong.common.adapter.XFragmentAdapter;
import com.dravara.gudong.ui.main.library.ChosenBooksFragment;
import com.dravara.gudong.ui.main.library.LibraryFragment;
import com.dravara.gudong.ui.main.library.viewmodel.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragmentAdapter extends XFragmentAdapter {


    private List<TabInfo> items;
    private LibraryFragment libraryFragment;

    public ViewPagerFragmentAdapter(@NonNull FragmentManager fm, LibraryFragment libraryFragment) {
        super(fm);
        this.libraryFragment = libraryFragment;
        items = new ArrayList<>();
        Fragment chosenBooksFragment = new ChosenBooksFragment(libraryFragment);
        Bundle bundle = new Bundle();
        bundle.putInt(ChosenBooksFragment.EXTRA_TYPE, ChosenBooksFragment.TYPE_CHOSEN);
        chosenBooksFragment.setArguments(bundle);
        items.add(new TabInfo(chosenBooksFragment, "精选"));
        items.add(new TabInfo(null, "女生"));
        items.add(new TabInfo(null, "男生"));
    }

    /**
     * This form uses the given list as is and leaves libraryFragment unset, so it is passed as
     * null to any fragment that addFragment creates.
     */
    public ViewPagerFragmentAdapter(@NonNull FragmentManager fm, List<TabInfo> fragments) {
        super(fm);
        items = fragments;
    }

    @Override
    public void addFragment(int position) {
        // Only positions 1 and 2 create a fragment. Any other position returns early without
        // notifying. Each call builds a new fragment and overwrites the one stored for that tab.
        switch (position) {
            case 1:
                Fragment girlBooksFragment = new ChosenBooksFragment(libraryFragment);
                Bundle bundle = new Bundle();
                bundle.putInt(ChosenBooksFragment.EXTRA_TYPE, ChosenBooksFragment.TYPE_GIRL);
                girlBooksFragment.setArguments(bundle);
                items.get(position).setFragment(girlBooksFragment);
                // The transaction is shared with the base adapter and begun only when none is
                // pending, so several adds can batch into one transaction.
                if (transaction == null) transaction = fragmentManager.beginTransaction();
                transaction.add(container.getId(), girlBooksFragment, makeFragmentName(container.getId(), position));
                break;
            case 2:
                Fragment boyBooksFragment = new ChosenBooksFragment(libraryFragment);
                Bundle bundle1 = new Bundle();
                bundle1.putInt(ChosenBooksFragment.EXTRA_TYPE, ChosenBooksFragment.TYPE_BOY);
                boyBooksFragment.setArguments(bundle1);
                items.get(position).setFragment(boyBooksFragment);
                if (transaction == null) transaction = fragmentManager.beginTransaction();
                transaction.add(container.getId(), boyBooksFragment, makeFragmentName(container.getId(), position));
                break;
            default:
                return;
        }
        // Notifying makes the pager re-read its items so that the newly stored fragment is picked
        // up.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TabInfo getItem(int position) {
        return items.get(position);
    }

    public Fragment getFragment(int position) {
        return items.get(position).getFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    /**
     * Returns the live list, so changes made through it affect the pager directly.
     */
    public List<TabInfo> getFragmentVMS() {
        return items;
    }
}
