/*
 * Forwards RecyclerView child attach and detach events to the layout manager's page listener. An
 * attach while the manager holds exactly one child reports init complete. Each detach reports a
 * release, flagged true when currentPosition is zero or more and false otherwise, along with the
 * adapter position of the view.
 */
package com.dravara.gudong.ui.video.layoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class PageChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    final ViewPageLayoutManager layoutManager;

    PageChildAttachListener(ViewPageLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        //初始化完毕回调
        if (layoutManager.pageListener != null)
            if (layoutManager.getChildCount() == 1) {
                layoutManager.pageListener.onInitComplete(view);
            }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        // currentPosition alone picks the flag; both branches also skip the call when no page
        // listener is set.
        if (layoutManager.currentPosition >= 0) {
            if (layoutManager.pageListener != null)
                layoutManager.pageListener.onPageRelease(view, true, layoutManager.getPosition(view));
        } else {
            if (layoutManager.pageListener != null)
                layoutManager.pageListener.onPageRelease(view, false, layoutManager.getPosition(view));

        }
    }
}
