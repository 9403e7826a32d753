/*
 * Pairs a tab's title with the fragment shown for it. The fragment may be null at first and filled
 * in later through setFragment.
 */
package com.dravara.gudong.ui.main.library.viewmodel;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class TabInfo implements Serializable{
    private Fragment fragment;
    private String name;


    public TabInfo(Fragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }


    public Fragment getFragment() {
        return fragment;
    }

    public String getName() {
        return name;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setName(String name) {
        this.name = name;
    }
}
