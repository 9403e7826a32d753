/*
 * Handles touch callbacks from the page view. A touch while the top menu is visible toggles the
 * menu closed and returns false, a center tap toggles the menu, and each forward or backward page
 * turn reports a click event with the book id through the presenter.
 */
package com.selrelio.reader;

import android.view.View;

import com.dravara.common.utils.LogUtils;
import com.selrelio.x.reader.widget.page.PageView;

class PageTouchListener implements PageView.PageTouchCallback {

    final XReaderActivity activity;

    PageTouchListener(XReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch() {
        // 如果点击才处理
        if (activity.topMenu.getVisibility() == View.VISIBLE) {
            // 显示着，就隐藏
            activity.toggleMenu();
            return false;
        }
        return true;
    }

    /**
     * 中间按下
     */
    @Override
    public void center() {
        activity.toggleMenu();
    }

    @Override
    public boolean prePage() {
        activity.presenter.reportClickEvent("翻页",String.valueOf(activity.bookId),"");
        return true;
    }

    @Override
    public boolean nextPage() {
        activity.presenter.reportClickEvent("翻页",String.valueOf(activity.bookId),"");
        LogUtils.d("nextPage");
        return true;
    }

    @Override
    public void cancel() {
        // A cancelled turn is only logged and reports no click event.
        LogUtils.d("cancelPage");
    }
}
