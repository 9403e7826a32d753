/*
 * Turns app events into analytics reports: each public method builds a string map, serializes it
 * with Gson and passes the JSON with a category code to sendReport. sendReport wraps it with
 * device identifiers, IP address and session id in a BookmarkRequest, posts it through ApiClient
 * on an io thread and logs the outcome on the main thread. Click-style events nest a second map of
 * serial number, timestamp, app version and event fields as a JSON string under param, next to
 * buttonName. Subscriptions are kept in one CompositeDisposable until dispose, and some module
 * events also go to MobclickAgent.
 */
package com.dravara.gudong.report;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import base.app.App;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DateUtils;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.gudong.model2.BookmarkRequest;
import com.dravara.gudong.model2.Module;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StatsReporter {

    /**
     * Category codes sent with the JSON; each public method picks one by the kind of event.
     */
    private final int TYPE_BOOK = 0;
    private final int TYPE_VIDEO = 1;
    private final int TYPE_GENERAL = 2;
    private final int TYPE_PAGE = 3;
    private final int TYPE_CLICK = 4;
    private final int TYPE_DEVICE = 5;

    private Context context;
    private CompositeDisposable disposables;
    private Gson gson;

    /**
     * Private; the only instance comes from SingletonHolder.
     */
    private StatsReporter(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
        gson = new Gson();
    }

    /**
     * After dispose the set is null, so later subscriptions are not tracked and cannot be
     * cancelled through it.
     */
    private void addDisposable(Disposable disposable) {
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Serial number, IMEI, IP address and session id are read at send time, so each report carries
     * current values. Status 1 is logged as success and anything else as failure; errors are only
     * logged, and nothing is retried or returned to the caller.
     */
    private void sendReport(String json, int type) {
        LogUtils.v("content:" + json);
        String deviceSerial = DeviceIdUtils.getSerialNo();
        String deviceImei = DeviceIdUtils.getIMEI(App.getContext());
        String ipAddress = NetworkUtils.getIPAddress(true);
        String sessionId = AppPreferences.getInstance().getSessionId();

        BookmarkRequest body = new BookmarkRequest(json, deviceSerial, deviceImei, ipAddress, sessionId, type);
        Disposable disposable = ApiClient.getInstance().reportData(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response->{
                    if (response.getStatus() == 1) {
                        LogUtils.v("report data success");
                    } else {
                        LogUtils.v("report data failed");
                    }
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                    LogUtils.e("report data error");
                });
        addDisposable(disposable);
    }

    /**
     * Returns the instance SingletonHolder creates on first access.
     */
    public static StatsReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * str1 (serial number), str2 (current time as yyyy-MM-dd HH:mm:ss) and str3 (app version) go
     * in first, then params is merged, so a caller key such as str3 replaces the base value.
     * params must not be null, since HashMap.putAll throws NullPointerException on null. The
     * merged map becomes a JSON string under param, giving JSON nested inside JSON.
     */
    public void commonReportClickEvent(String buttonName, Map<String, String> params) {
        Map<String, String> reportParams = new HashMap<>(3);
        reportParams.put("str1", DeviceIdUtils.getSerialNo());
        reportParams.put("str2", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        reportParams.put("str3", AppUtils.getVersionName());
        reportParams.putAll(params);

        Map<String, String> p = new HashMap<>(3);
        p.put("buttonName", buttonName);
        p.put("param", gson.toJson(reportParams));
        String json = gson.toJson(p);
        sendReport(json, TYPE_CLICK);
    }

    /**
     * Cancels every tracked request subscription and drops the set; reports sent afterwards still
     * go out but stay untracked.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * Same shape as commonReportClickEvent, but with a fixed buttonName and sent under TYPE_PAGE.
     */
    public void postPageVisitEvent(Map<String, String> params) {
        Map<String, String> reportParams = new HashMap<>(2);
        reportParams.put("str1", DeviceIdUtils.getSerialNo());
        reportParams.put("str2", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        reportParams.put("str3", AppUtils.getVersionName());
        reportParams.putAll(params);

        Map<String, String> p = new HashMap<>(3);
        p.put("buttonName", "访问更多页");
        p.put("param", gson.toJson(reportParams));
        String json = gson.toJson(p);
        sendReport(json, TYPE_PAGE);
    }

    /**
     * Page visit with actType 0; the page name comes from the book_detail_page string resource.
     */
    public void reportBookDetailPageVisit(int bookId) {
        Map<String, String> p = new HashMap<>(3);
        p.put("pageName", context.getString(R.string.book_detail_page));
        p.put("bookId", String.valueOf(bookId));
        p.put("actType", "0");
        String json = gson.toJson(p);
        sendReport(json, TYPE_PAGE);
    }

    /**
     * Book events share TYPE_BOOK and differ by actType: 1 here, 2 for share and 3 for read time.
     */
    public void reportBookReadCount(int bookId, String bookName) {
        Map<String, String> p = new HashMap<>(3);
        p.put("bookId", String.valueOf(bookId));
        p.put("bookName", bookName);
        p.put("actType", "1");
        String json = gson.toJson(p);
        sendReport(json, TYPE_BOOK);
    }

    public void reportBookReadTime(int bookId, String bookName, long totalReadTime) {
        Map<String, String> p = new HashMap<>(4);
        p.put("bookId", String.valueOf(bookId));
        p.put("bookName", bookName);
        p.put("time", String.valueOf(totalReadTime));
        p.put("actType", "3");
        String json = gson.toJson(p);
        sendReport(json, TYPE_BOOK);
    }

    public void reportBookShare(int bookId, String bookName) {
        Map<String, String> p = new HashMap<>(3);
        p.put("bookId", String.valueOf(bookId));
        p.put("bookName", bookName);
        p.put("actType", "2");
        String json = gson.toJson(p);
        sendReport(json, TYPE_BOOK);
    }

    /**
     * Fixed extra keys follow the three base fields. Example: buttonName Share with str4 12 and
     * str5 x sends buttonName Share and a param string holding str1 to str3 plus str4 12 and str5
     * x.
     */
    public void reportClickEvent(String buttonName, String str4, String str5) {
        Map<String, String> reportParams = new HashMap<>(5);
        reportParams.put("str1", DeviceIdUtils.getSerialNo());
        reportParams.put("str2", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        reportParams.put("str3", AppUtils.getVersionName());
        reportParams.put("str4", str4);
        reportParams.put("str5", str5);

        Map<String, String> p = new HashMap<>(3);
        p.put("buttonName", buttonName);
        p.put("param", gson.toJson(reportParams));
        String json = gson.toJson(p);
        sendReport(json, TYPE_CLICK);
    }

    /**
     * Same as the two-field overload with str6 added.
     */
    public void reportClickEvent(String buttonName, String str4, String str5, String str6) {
        Map<String, String> reportParams = new HashMap<>(5);
        reportParams.put("str1", DeviceIdUtils.getSerialNo());
        reportParams.put("str2", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        reportParams.put("str3", AppUtils.getVersionName());
        reportParams.put("str4", str4);
        reportParams.put("str5", str5);
        reportParams.put("str6", str6);

        Map<String, String> p = new HashMap<>(3);
        p.put("buttonName", buttonName);
        p.put("param", gson.toJson(reportParams));
        String json = gson.toJson(p);
        sendReport(json, TYPE_CLICK);
    }

    /**
     * Collects manufacturer, model, OS version, app version, the UMENG_CHANNEL manifest value,
     * screen size and IMSI into one TYPE_DEVICE report; the screen sizes are sent as strings.
     */
    public void reportDevInfo() {
        String manufacture = Build.MANUFACTURER;
        String model = Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        String appVersion = AppUtils.getVersionName();
        String channel = AppUtils.getAppMetaData(context, "UMENG_CHANNEL");
        LogUtils.v("channel:" + channel);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        String imsi = DeviceIdUtils.getImsi(context);
        LogUtils.v("imsi:" + imsi);

        Map<String, String> p = new HashMap<>(16);
        p.put("manufacture", manufacture);
        p.put("model", model);
        p.put("os", "Android");
        p.put("osVersion", androidVersion);
        p.put("appVersion", appVersion);
        p.put("appOrigin", channel);
        p.put("screenHeight", String.valueOf(screenHeight));
        p.put("screenWidth", String.valueOf(screenWidth));
        p.put("imsi", imsi);
        String json = gson.toJson(p);
        sendReport(json, TYPE_DEVICE);
    }

    /**
     * A null module sends nothing. Otherwise it first logs the zujian_click event to MobclickAgent
     * with the module title and book id, then sends a click report whose str4 is the book id, str5
     * the module id and str6 the module title.
     */
    public void reportModuleBookClickEvent(int bookId, Module module) {
        if (module == null) {
            return;
        }
        Map<String, String> p = new HashMap<>(16);
        p.put("component_name", module.getTitle());
        p.put("bookId", bookId + "");
        MobclickAgent.onEvent(context, "zujian_click", p);

        String buttonName = "点击组件区域推荐书籍";

        Map<String, String> params = new HashMap<>(6);
        params.put("str1", DeviceIdUtils.getSerialNo());
        params.put("str2", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        params.put("str3", AppUtils.getVersionName());
        params.put("str4", bookId + "");
        params.put("str5", module.getId() + "");
        params.put("str6", module.getTitle());

        Map<String, String> map = new HashMap<>(3);
        map.put("buttonName", buttonName);
        map.put("param", gson.toJson(params));
        String json = gson.toJson(map);
        sendReport(json, TYPE_CLICK);
    }

    /**
     * The caller supplies the button name; str4 is the module id and str5 its title, and no
     * MobclickAgent event is logged.
     */
    public void reportModuleBookClickEvent(String buttonName, Module module) {
        if (module == null) {
            return;
        }

        Map<String, String> params = new HashMap<>(5);
        params.put("str1", DeviceIdUtils.getSerialNo());
        params.put("str2", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        params.put("str3", AppUtils.getVersionName());
        params.put("str4", module.getId() + "");
        params.put("str5", module.getTitle());

        Map<String, String> map = new HashMap<>(3);
        map.put("buttonName", buttonName);
        map.put("param", gson.toJson(params));
        String json = gson.toJson(map);
        sendReport(json, TYPE_CLICK);
    }

    /**
     * Same two steps as the book click: a replace_button_click MobclickAgent event with the module
     * title, then a click report with the module id and title.
     */
    public void reportModuleRefreshClickEvent(Module module) {
        if (module == null) {
            return;
        }
        Map<String, String> p = new HashMap<>(16);
        p.put("component_name", module.getTitle());
        MobclickAgent.onEvent(context, "replace_button_click", p);

        String buttonName = "点击换一换";

        Map<String, String> params = new HashMap<>(6);
        params.put("str1", DeviceIdUtils.getSerialNo());
        params.put("str2", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        params.put("str3", AppUtils.getVersionName());
        params.put("str4", module.getId() + "");
        params.put("str5", module.getTitle());

        Map<String, String> map = new HashMap<>(3);
        map.put("buttonName", buttonName);
        map.put("param", gson.toJson(params));
        String json = gson.toJson(map);
        sendReport(json, TYPE_CLICK);
    }

    /**
     * Generic page events use TYPE_PAGE, with actType 0 for a visit and 1 for time spent.
     */
    public void reportPageVisit(String pageName) {
        Map<String, String> p = new HashMap<>(2);
        p.put("pageName", pageName);
        p.put("actType", "0");
        String json = gson.toJson(p);
        sendReport(json, TYPE_PAGE);
    }

    public void reportPageVisitTime(String pageName, long totalReadTime) {
        Map<String, String> p = new HashMap<>(3);
        p.put("pageName", pageName);
        p.put("time", String.valueOf(totalReadTime));
        p.put("actType", "1");
        String json = gson.toJson(p);
        sendReport(json, TYPE_PAGE);
    }

    /**
     * String.valueOf turns a null videoName into the text null, while the other video methods put
     * the value into the map directly.
     */
    public void reportReadBtnClickInVideoPage(int videoId, String videoName) {
        Map<String, String> p = new HashMap<>(3);
        p.put("videoId", String.valueOf(videoId));
        p.put("videoName", String.valueOf(videoName));
        p.put("actType", "1");
        String json = gson.toJson(p);
        sendReport(json, TYPE_VIDEO);
    }

    /**
     * Uses the video_play_page string resource as pageName and reports under TYPE_PAGE, not
     * TYPE_VIDEO.
     */
    public void reportVideoPageVisit(int videoId) {
        Map<String, String> p = new HashMap<>(3);
        p.put("pageName", context.getString(R.string.video_play_page));
        p.put("videoId", String.valueOf(videoId));
        p.put("actType", "0");
        String json = gson.toJson(p);
        sendReport(json, TYPE_PAGE);
    }

    /**
     * Video events use TYPE_VIDEO: actType 1 for the read button, 2 for share and 3 for play time.
     */
    public void reportVideoPlayTime(int videoId, String videoName, long playTime) {
        Map<String, String> p = new HashMap<>(4);
        p.put("videoId", String.valueOf(videoId));
        p.put("videoName", videoName);
        p.put("time", String.valueOf(playTime));
        p.put("actType", "3");
        String json = gson.toJson(p);
        sendReport(json, TYPE_VIDEO);
    }

    public void reportVideoShare(int videoId, String videoName) {
        Map<String, String> p = new HashMap<>(3);
        p.put("videoId", String.valueOf(videoId));
        p.put("videoName", videoName);
        p.put("actType", "2");
        String json = gson.toJson(p);
        sendReport(json, TYPE_VIDEO);
    }

    /**
     * The instance is created on the first getInstance call, and JVM class initialization makes
     * that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static StatsReporter INSTANCE = new StatsReporter(App.getContext());
    }
}
