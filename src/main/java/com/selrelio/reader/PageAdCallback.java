/*
 * Supplies the page view's ad hooks. Ad requests are ignored, no ad view is returned, and the
 * cover view is taken from the activity.
 */
package com.selrelio.reader;

import android.view.View;

import com.selrelio.x.reader.widget.page.PageAdListener;

class PageAdCallback implements PageAdListener {

    final XReaderActivity activity;

    PageAdCallback(XReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestAd() {
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public View getCoverView() {
        return activity.coverView;
    }
}
