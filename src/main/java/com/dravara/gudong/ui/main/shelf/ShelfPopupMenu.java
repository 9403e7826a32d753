/*
 * A menu attached to an anchor view, with two entries that each act only after the popup has
 * finished dismissing. Manage shelf either shows a hint when the fragment has no data, or it puts
 * the fragment into edit mode, shows the delete bar and reports a click event. Read record opens
 * WeeklyReadActivity.
 */
package com.dravara.gudong.ui.main.shelf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.core.AttachPopupView;
import com.qb.gudong.R;
import com.dravara.gudong.ui.readrecord.WeeklyReadActivity;

class ShelfPopupMenu extends AttachPopupView {

    private final BookshelfFragment fragment;

    ShelfPopupMenu(BookshelfFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_shelf_pop_menu;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The action runs in the dismissWith callback, so the popup is gone before edit mode
        // changes the layout or a new activity starts.
        findViewById(R.id.tv_manage_shelf).setOnClickListener(v -> dismissWith(() -> {
            if (fragment.hasNoData) {
                fragment.toast(R.string.shelf_empty_manage_hint);
            } else {
                fragment.setEditMode(true);
                fragment.setDeleteBarVisible(View.VISIBLE);
                // 点击管理书架
                fragment.statsReporter.reportClickEvent("点击管理书架", "", "");
            }
        }));
        findViewById(R.id.tv_shelf_read_record).setOnClickListener(v -> dismissWith(() -> {
                    Intent intent = new Intent(fragment.activity, WeeklyReadActivity.class);
                    fragment.startActivity(intent);
                }
        ));
    }
}
