/*
 * Exposes methods to page JavaScript: a page can read session and device details as JSON, report
 * click and page-time statistics, and open native screens. Actions that need a particular screen
 * act only when the host activity is a LotteryActivity and do nothing elsewhere. The AgentWeb
 * reference is only stored by the second constructor.
 */
package com.dravara.gudong.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import com.just.agentweb.AgentWeb;
import com.dravara.common.AppPreferences;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.gudong.model2.DeviceInfo2;
import com.dravara.gudong.report.StatsReporter;
import com.dravara.gudong.ui.login.LoginActivity;
import com.dravara.gudong.ui.lottery.LotteryActivity;
import com.dravara.gudong.ui.pointcenter.PointsCenterActivity;

public class JsBridge {
    /**
     * Request code passed when login is opened for result, so the host activity can recognise that
     * result.
     */
    public static final int RC_TO_LOGIN = 1;
    private Activity activity;
    private AgentWeb agentWeb;
    public JsBridge(Activity activity){
        this.activity = activity;
    }

    public JsBridge(AgentWeb agent, Activity activity) {
        this.agentWeb = agent;
        this.activity = activity;
    }

    @JavascriptInterface
    public String getLoginInfo(){
        String sessionId = AppPreferences.getInstance().getSessionId();
        String IMEI = DeviceIdUtils.getIMEI(activity);
        String serialId = DeviceIdUtils.getSerialNo();
        String iPAddress = NetworkUtils.getIPAddress(true);
        // Session id, IMEI, serial, IP address and a fixed version string go into DeviceInfo2,
        // which Gson turns into JSON for the page.
        DeviceInfo2 info = new DeviceInfo2(sessionId, IMEI, serialId, iPAddress, "1.0.0");
        return new Gson().toJson(info);
    }

    @JavascriptInterface
    public void getOnclicButton(String pagename, String buttonNmae, String buttonId){
        StatsReporter.getInstance().reportClickEvent(buttonNmae, pagename, buttonId);
    }

    @JavascriptInterface
    public void getpagesLookTime(String pagename, String pagestarttime, String pageId, long duration){
        // Only the page name and the duration supplied by the page are reported.
        StatsReporter.getInstance().reportPageVisitTime(pagename, duration);
    }

    @JavascriptInterface
    public void getpagesLookTimeend(String pagename, long startTime, long endTime){
        // Duration is derived from the two timestamps, e.g. 1000 and 4500 report 3500 in whatever
        // unit the page sends.
        StatsReporter.getInstance().reportPageVisitTime(pagename, endTime - startTime);
    }

    @JavascriptInterface
    public void jsCallAndroidAndArgs(String code, String... adJson) {
        // Only the lottery page shows rule pages; CommonWebPage hosts this bridge too.
        if (activity instanceof LotteryActivity) {
            ((LotteryActivity) activity).toLotteryRule(code, adJson);
        }
    }

    @JavascriptInterface
    public void toScoreCenter() {
        String sessionId = AppPreferences.getInstance().getSessionId();
        Intent intent = new Intent();
        // An empty or null session id sends the user to login for result instead of the points
        // center.
        if(!TextUtils.isEmpty(sessionId)){
            intent.setClass(activity, PointsCenterActivity.class);
            activity.startActivity(intent);
        }else{
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, RC_TO_LOGIN);
        }
    }

    @JavascriptInterface
    public void toShare() {
        LogUtils.v("toShare....");
        // Called on the page's JavaBridge thread; the dialog is built on the UI thread.
        if (activity instanceof LotteryActivity) {
            // Hosts other than LotteryActivity ignore the call.
            activity.runOnUiThread(((LotteryActivity) activity)::showShareDialog);
        }
    }
}
