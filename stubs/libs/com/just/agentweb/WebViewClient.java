package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb, not served by the registry): the
 * platform's WebViewClient under the name the app extends, so it also serves a plain WebView.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
