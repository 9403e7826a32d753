/*
 * Web view client for the lottery page that cancels the load on any SSL error and keeps every
 * clicked link inside the same view.
 */
package com.dravara.gudong.ui.lottery;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

class LotteryWebViewClient extends WebViewClient {
    final LotteryActivity activity;

    LotteryWebViewClient(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this view.
        view.loadUrl(url);
        return true;
    }
}
