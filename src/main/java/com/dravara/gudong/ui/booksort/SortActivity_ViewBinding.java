/*
 * Connects SortActivity's fields to views found by id under a source view, installs click
 * listeners on the two tabs, and undoes both in unbind. The one-argument constructor uses the
 * window's decor view as the source, so it can only find the views after the activity's content
 * view is set.
 */
package com.dravara.gudong.ui.booksort;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class SortActivity_ViewBinding implements Unbinder {
    private SortActivity target;

    /**
     * Kept only so unbind can detach the listeners attached in the constructor.
     */
    private View girlView;
    private View boyView;

    @UiThread
    public SortActivity_ViewBinding(SortActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SortActivity_ViewBinding(final SortActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_sort_girl, "field 'mGirlTv' and method 'onClick'");
        target.mGirlTv = Utils.castView(view, R.id.tv_sort_girl, "field 'mGirlTv'", TextView.class);
        girlView = view;
        view.setOnClickListener(new SortActivityClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_sort_boy, "field 'mBoyTv' and method 'onClick'");
        target.mBoyTv = Utils.castView(view, R.id.tv_sort_boy, "field 'mBoyTv'", TextView.class);
        boyView = view;
        view.setOnClickListener(new SortActivityClickListener2(this, target));
        target.mSortRv = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'mSortRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SortActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // running again.
        this.target = null;

        target.mGirlTv = null;
        target.mBoyTv = null;
        target.mSortRv = null;

        girlView.setOnClickListener(null);
        girlView = null;
        boyView.setOnClickListener(null);
        boyView = null;
    }
}
