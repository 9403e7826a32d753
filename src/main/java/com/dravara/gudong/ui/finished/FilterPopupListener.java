/*
 * Restyles FinishedActivity's filter label as the filter popup opens and closes. On show it uses
 * an up arrow and neutral text color. On dismiss it uses a down arrow, and picks the arrow and
 * color by whether the popup reports an active filter.
 */
package com.dravara.gudong.ui.finished;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qb.gudong.R;

class FilterPopupListener implements XPopupCallback {
    final FinishedActivity activity;
    Drawable arrowDrawable = null;

    FilterPopupListener(FinishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeShow() {
    }

    @Override
    public void onShow() {
        arrowDrawable = ContextCompat.getDrawable(activity.context, R.mipmap.filter_arrow_up);
        // setCompoundDrawables uses the drawable's own bounds, so without setBounds the arrow
        // would have empty bounds and not be drawn.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        activity.filterText.setCompoundDrawables(null, null, arrowDrawable, null);
        activity.filterText.setTextColor(ContextCompat.getColor(activity.context, R.color.color_333333));
    }

    @Override
    public void onDismiss() {
        // An active filter gives orange text and the "completed" down arrow, so the label shows
        // that results are filtered. Otherwise the label returns to the neutral color and plain
        // arrow.
        if (activity.filterPopup.getFilterStatus()) {
            activity.filterText.setTextColor(ContextCompat.getColor(activity.context, R.color.primaryOrange));
            arrowDrawable = ContextCompat.getDrawable(activity.context, R.mipmap.filter_arrow_down_completed);
        } else {
            activity.filterText.setTextColor(ContextCompat.getColor(activity.context, R.color.color_333333));
            arrowDrawable = ContextCompat.getDrawable(activity.context, R.mipmap.filter_arrow_down);
        }
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        activity.filterText.setCompoundDrawables(null, null, arrowDrawable, null);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false does not consume the back press here.
        return false;
    }

    @Override
    public void onCreated() {
    }
}
