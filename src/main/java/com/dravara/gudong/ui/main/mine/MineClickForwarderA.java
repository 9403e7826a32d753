/*
 * Butter Knife click listener for MineFragment: DebouncingOnClickListener ignores rapid repeat
 * clicks, and each accepted click is handed with its view to MineFragment.onClick.
 */
package com.dravara.gudong.ui.main.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineClickForwarderA extends DebouncingOnClickListener {
    final MineFragment_ViewBinding binding;
    final MineFragment fragment;

    MineClickForwarderA(MineFragment_ViewBinding binding, MineFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
