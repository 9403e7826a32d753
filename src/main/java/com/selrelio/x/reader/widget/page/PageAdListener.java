package com.selrelio.x.reader.widget.page;

import android.view.View;

/**
 * Ad hook of the page loader: asked for an ad every few turned pages.
 */
public interface PageAdListener {

    void onRequestAd();

    /**
     * The ad to show, or null for none.
     */
    View getAdView();

    /**
     * The view that covers the page while an ad shows.
     */
    View getCoverView();
}
