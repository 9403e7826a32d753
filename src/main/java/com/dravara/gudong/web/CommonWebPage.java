/*
 * Shows a web page inside a container view, with the page chosen from the title passed to start().
 * onCreate resolves the title and URL before calling super.onCreate, and loadData builds the web
 * view through AgentWeb, falling back to a plain WebView if building it throws; later loads reuse
 * whichever view exists. Resume and destroy are forwarded to AgentWeb when it exists, otherwise to
 * the plain WebView.
 */
package com.dravara.gudong.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.qb.gudong.R;
import com.dravara.gudong.ui.base.BaseReportActivity;

public class CommonWebPage extends BaseReportActivity {

    @BindView(R.id.layout_web_container)
    FrameLayout mWebContainer;

    private AgentWeb agentWeb = null;
    private WebView webView;
    private String url = "";
    private String title;

    private void initAgentWeb(String url) {
        try {
            // go(url) starts the load itself, which is why the explicit loadUrl at the end of this
            // method is limited to the fallback view.
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(mWebContainer, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setWebViewClient(webViewClient)
                    .createAgentWeb()
                    .ready().go(url);
            // Page scripts reach JsBridge under the name Android.
            agentWeb.getJsInterfaceHolder().addJavaObject("Android", new JsBridge(agentWeb, this));
            webSettings = agentWeb.getAgentWebSettings().getWebSettings();
            webView = agentWeb.getWebCreator().getWebView();
        }catch (Throwable t){
            // Fallback: a plain WebView on the application context is added to the same container
            // with the same client, and the shared settings below are applied to it.
            webView = new WebView(this.getApplicationContext());
            webView.setWebViewClient(webViewClient);
            mWebContainer.addView(webView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            webSettings = webView.getSettings();
        }
        // 设置排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置可用JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);  // 不显示webView缩放按钮
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Caching is disabled here and the existing cache is cleared below, so each visit fetches
        // the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVerticalScrollBarEnabled(false);

        webView.clearCache(true);

        if (null == agentWeb && null != webView) {
            webView.loadUrl(url);
        }
    }

    private WebViewClient webViewClient = new CommonWebViewClient(this);
    private WebSettings webSettings;
    //加载网页
    private void loadUrl(String url) {
        // The first call creates the view and loads the URL; later calls load into the view that
        // already exists.
        if (agentWeb == null || webView == null) {
            initAgentWeb(url);
        } else {
            if (null == agentWeb) {
                if (null != webView) {
                    webView.loadUrl(url);
                }
            }else{
                agentWeb.getWebCreator().getWebView().loadUrl(url);
            }
        }
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebPage.class);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // Title and URL travel as intent extras; onCreate reads the title back and may replace the
        // URL.
        intent.putExtra(Intent.EXTRA_ORIGINATING_URI, url);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before finishing so it does not stay on screen after this
        // activity closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.finish();

    }

    @Override
    protected void initViews() {
        setUnBinder(ButterKnife.bind(this));
        // title was set in onCreate before the base onCreate ran, so it is available here.
        titleView.setText(title);
    }

    @Override
    public String getPageName() {
        return title;
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadUrl(url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        // Four titles that match string resources map to fixed pages, two remote and two bundled
        // assets; any other title uses the URL extra from start(), which may be null if it was not
        // supplied.
        url = getResources().getString(R.string.agreement_title).equals(title) ? "https://privacy.example/app/Agreement.html" : getResources().getString(R.string.privacy_title).equals(title) ? "https://privacy.example/app/Privacy.html" : getResources().getString(R.string.invite_task_rule).equals(title) ? "file:///android_asset/invite_rules.html" : getResources().getString(R.string.daily_task_rule).equals(title) ? "file:///android_asset/daily_rules.html" : getIntent().getStringExtra(Intent.EXTRA_ORIGINATING_URI);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agentWeb != null) {
            // Only one of the two views is torn down, matching whichever path initAgentWeb took.
            agentWeb.getWebLifeCycle().onDestroy();
        } else if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();//恢复
        } else if (webView != null) {
            webView.onResume();
        }
    }

}
