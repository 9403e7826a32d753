/*
 * Binds LotteryActivity's views by id and wires its back and share icons to debouncing forwarders
 * that call onClick. The constructor looks up required views, so a missing id makes binding fail.
 * It keeps the clickable views so that unbind can detach their listeners. unbind clears the
 * activity's fields and may run only once.
 */
package com.dravara.gudong.ui.lottery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LotteryActivity_ViewBinding implements Unbinder {
    private LotteryActivity target;

    private View shareView;

    private View backView;

    @UiThread
    public LotteryActivity_ViewBinding(LotteryActivity target) {
        // With no explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LotteryActivity_ViewBinding(final LotteryActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, com.qb.gudong.R.id.tv_lottery_title, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, com.qb.gudong.R.id.iv_lottery_share, "field 'mShareIv' and method 'onClick'");
        target.mShareIv = Utils.castView(view, com.qb.gudong.R.id.iv_lottery_share, "field 'mShareIv'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new LotteryShareClickForwarder(this, target));
        target.mWebContainer = Utils.findRequiredViewAsType(source, com.qb.gudong.R.id.lottery_web_container, "field 'mWebContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, com.qb.gudong.R.id.iv_lottery_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new LotteryBackClickForwarder(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        LotteryActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mShareIv = null;
        target.mWebContainer = null;

        // Listeners are detached so the views stop holding forwarders that reference the activity.
        shareView.setOnClickListener(null);
        shareView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
