/*
 * Web view client for CommonWebPage that cancels any load that hits an SSL error and keeps link
 * navigation inside the same web view.
 */
package com.dravara.gudong.web;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

class CommonWebViewClient extends WebViewClient {
    final CommonWebPage page;

    CommonWebViewClient(CommonWebPage activity) {
        super();
        this.page = activity;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler errorHandler, SslError error) {
        errorHandler.cancel();//证书无效时中止连接
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true marks the navigation as handled, so no other app
        // is opened for the link.
        view.loadUrl(url);
        return true;
    }
}
