/*
 * Shows the points-lottery web page in a container, through AgentWeb or, if building it throws,
 * through a plain WebView with the same settings. A title stack follows in-page navigation: it
 * starts with the lottery title, toLotteryRule pushes a title, and both back paths pop it,
 * finishing once one title remains. The share icon shows only while a session id is stored. On
 * resume and on return from login, a page JavaScript function is called.
 */
package com.dravara.gudong.ui.lottery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.qb.gudong.R;
import com.dravara.common.event.BusEvent;
import com.dravara.common.model.ShareInfo;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.PreferenceHelper;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.gudong.HomeApplication;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.web.JsBridge;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 抽奖页面展示窗口
 */
public class LotteryActivity extends BaseReportActivity implements LotteryView {

    /**
     * Intent extra key for the page address. onCreate falls back to a built-in address when the
     * extra is missing or empty.
     */
    public static final String URL = "url";

    @BindView(R.id.tv_lottery_title)
    TextView mTitleTv;
    @BindView(R.id.iv_lottery_share)
    ImageView mShareIv;
    @BindView(R.id.lottery_web_container)
    FrameLayout mWebContainer;

    /**
     * agentWeb is non-null only when AgentWeb was built, and webView then holds its inner view;
     * otherwise webView is the fallback view. Methods check agentWeb first.
     */
    private AgentWeb agentWeb;
    private WebSettings webSettings;
    private WebView webView;

    private String pageUrl;
    private PreferenceHelper preferences;

    // 记录所有页面的标题
    private List<String> titleStack = new ArrayList<>();

    @Override
    protected void onNetworkChanged(BusEvent event) {
        // Only event type 3 triggers a recheck of the share icon.
        if (3 == event.getEventType()) {
            updateShareVisibility();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        HomeApplication.handleSSLHandshake();
        setUnBinder(ButterKnife.bind(this));
        preferences = new PreferenceHelper();

        updateShareVisibility();

        // Seeds the stack with one entry that the back handlers never pop, since they pop only
        // while the size is above 1.
        titleStack.add(getString(R.string.points_lottery));
    }

    @Override
    public String getPageName() {
        return getString(R.string.points_lottery_page);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadWeb();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with the JsBridge login request code calls the page function and reloads the
        // page, through AgentWeb or the fallback view.
        if (requestCode == JsBridge.RC_TO_LOGIN) {
            if (agentWeb != null) {
                agentWeb.getJsAccessEntrace().quickCallJs("abc");
                agentWeb.getUrlLoader().reload();
            } else {
                if (webView != null) {
                    webView.reload();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The web view steps back first, and the title stack pops separately. With [lottery, rule]
        // the title returns to lottery; with only [lottery] the activity finishes.
        if (agentWeb != null) {
            agentWeb.back();
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }
        if (titleStack.size() > 1) {
            titleStack.remove(titleStack.size() - 1);
            mTitleTv.setText(titleStack.get(titleStack.size() - 1));
            updateShareVisibility();
        } else {
            finish();
        }
    }

    @OnClick({R.id.iv_lottery_back, R.id.iv_lottery_share})
    public void onClick(View view) {
        // The back icon repeats the system back steps, except that the fallback view goes back
        // without a canGoBack check.
        if (R.id.iv_lottery_back == view.getId()) {
            if (agentWeb != null) {
                agentWeb.back();
            } else {
                if (webView != null) {
                    webView.goBack();
                }
            }

            if (titleStack.size() > 1) {
                titleStack.remove(titleStack.size() - 1);
                mTitleTv.setText(titleStack.get(titleStack.size() - 1));
                updateShareVisibility();
            } else {
                finish();
            }
        } else if (R.id.iv_lottery_share == view.getId()) {
            showShareDialog();
        }
    }


    private void updateShareVisibility() {
        // Share is offered only when the stored sessionId preference is non-empty.
        mShareIv.setVisibility(TextUtils.isEmpty(preferences.getString("sessionId")) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The address is resolved before super.onCreate, so it is set before any setup the base
        // class runs. loadWeb later loads it.
        pageUrl = getIntent().getStringExtra(URL);
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = "https://lottery.example/#/draw";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        } else {
            if (webView != null) {
                webView.destroy();
            }
        }

        // After the web view is torn down, a type-19 bus event is posted.
        EventBus.getDefault().post(new BusEvent(19));
    }

    @Override
    protected void onResume() {
        // The web view resumes before the activity does, and the page function is called
        // afterwards. On the fallback view this is done by posting a javascript: URL to its queue.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        } else {
            if (webView != null) {
                webView.onResume();
            }
        }
        super.onResume();

        if (agentWeb != null) {
            agentWeb.getJsAccessEntrace().quickCallJs("abc");
        } else {
            if (webView != null) {
                webView.post(() -> webView.loadUrl("javascript:abc()"));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void showShareDialog() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setActivity(this);
        shareInfo.setImgUrl("https://cdn.example/sd/bookLogo/y1564400841557M.png");
        // The share link carries the stored phone number, or nothing when none is stored.
        shareInfo.setLinkUrl("http://lottery.example/#/draw?share=1&mobile=" + preferences.getString("phone", ""));
        shareInfo.setTitle(getResources().getString(R.string.mango_share_title));
        shareInfo.setContent(getResources().getString(R.string.mango_share_content));
        ShareDialog dialog = new ShareDialog(this, shareInfo);
        dialog.setShareItemClickListener(position -> {
            // Positions 0 to 3 are reported as WeChat, Moments, QQ and QQ Zone shares; any other
            // position is not reported.
            switch (position) {
                case 0:
                    reporter.reportClickEvent("分享", "微信", "抽奖页面");
                    break;
                case 1:
                    reporter.reportClickEvent("分享", "朋友圈", "抽奖页面");
                    break;
                case 2:
                    reporter.reportClickEvent("分享", "QQ", "抽奖页面");
                    break;
                case 3:
                    reporter.reportClickEvent("分享", "QQ空间", "抽奖页面");
                    break;
                default:
                    break;
            }
        });
        dialog.showDialog();
    }

    // 设置标题文案和是否显示分享
    public void toLotteryRule(String url, String... cpTitle) {
        // Needs at least one title, because only cpTitle[0] is used; called with none it throws
        // ArrayIndexOutOfBoundsException. url is only logged.
        reporter.reportClickEvent("点击" + cpTitle[0], "", "");
        LogUtils.d("url:", url);
        titleStack.add(cpTitle[0]);
        // 显示新标题并隐藏分享
        runOnUiThread(() -> {
            mTitleTv.setText(cpTitle[0]);
            mShareIv.setVisibility(View.GONE);
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWeb() {
        hideLoading();
        try {
            agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent(mWebContainer, new FrameLayout.LayoutParams(//传入mWebContainer容器
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()// 使用默认进度条
                    .setWebViewClient(webViewClient)
                    .createAgentWeb()
                    .ready()
                    .go(pageUrl);


            agentWeb.getJsInterfaceHolder().addJavaObject("Android", new JsBridge(agentWeb, this));
            webSettings = agentWeb.getAgentWebSettings().getWebSettings();
            webView = agentWeb.getWebCreator().getWebView();

        } catch (Throwable e) {
            // Any Throwable while building AgentWeb leads to a plain WebView filling the
            // container, and no JsBridge object is added on this path.
            webView = new WebView(getApplicationContext());
            mWebContainer.addView(webView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            webSettings = webView.getSettings();
        }
        // The settings below apply to whichever view was created.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //不使用缓存：
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setVerticalScrollBarEnabled(false);
        //清除网页访问留下的缓存
        //由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序.
        webView.clearCache(true);

        // Only the fallback view needs an explicit load, since AgentWeb's go call already started
        // loading pageUrl.
        if (agentWeb == null && webView != null) {
            webView.loadUrl(pageUrl);
        }
    }

    /**
     * Created during construction, so it exists before loadWeb hands it to AgentWeb.
     */
    private WebViewClient webViewClient = new LotteryWebViewClient(this);
}
