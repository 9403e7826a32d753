/*
 * Assigns the detail screen's score TextView and records RecyclerView to the activity's fields and
 * clears them on unbind; the lookup throws if either ID is missing or has the wrong type.
 */
package com.dravara.gudong.ui.pointcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class PointsDetailActivity_ViewBinding implements Unbinder {
    private PointsDetailActivity target;

    @UiThread
    public PointsDetailActivity_ViewBinding(PointsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PointsDetailActivity_ViewBinding(PointsDetailActivity target, View source) {
        this.target = target;

        target.mPointsTv = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mPointsTv'", TextView.class);
        target.mPointsDetailRv = Utils.findRequiredViewAsType(source, R.id.rv_pointsdetail, "field 'mPointsDetailRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PointsDetailActivity target = this.target;
        // A second unbind finds target null and throws, so unbind must run exactly once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPointsTv = null;
        target.mPointsDetailRv = null;
    }
}
