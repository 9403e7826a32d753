/*
 * Presenter for the reader activity. It runs repository requests with RxJava, hands results back
 * to the activity and tracks the requests so they can be cancelled. Most one-shot requests first
 * check the network, pass through RxUtils.toSimpleSingle and are added to a lazily created
 * CompositeDisposable, which disposeSubscriptions and detachView clear. Chapter content is loaded
 * as an ordered stream, and its Subscription is kept so that a new loadChapter or detachView
 * cancels it. Chapters that could not load are kept in pendingChapters for reloadChapter.
 * Analytics reports are maps serialized to JSON with Gson and posted through sendReport with a
 * type code.
 */
package com.selrelio.reader;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import base.app.App;

import com.general.router.Router;
import com.google.gson.Gson;
import com.dravara.common.AppPreferences;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DateUtils;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.gudong.model2.BookmarkEntry;
import com.dravara.gudong.model2.BookmarkRequest;
import com.selrelio.x.reader.data.BookChapters;
import com.selrelio.reader.data.api.ReaderRepository;
import com.selrelio.reader.data.model.Chapter;
import com.selrelio.reader.util.Md5Util;
import com.dravara.common.utils.NetworkUtils;
import com.selrelio.reader.util.ResUtils;
import com.selrelio.reader.util.RxUtils;
import com.selrelio.x.reader.widget.page.ChapterInfo;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReaderPresenter {

    /**
     * Chapters to retry. The list is set when loading is skipped for lack of network or when a
     * batch's first chapter fails. ChapterLoadSubscriber sets it to null whenever any chapter
     * arrives.
     */
    List<ChapterInfo> pendingChapters = null;
    XReaderActivity readerActivity;
    /**
     * Type codes sent with each report: read events use 0, page visits use 3 and click events use
     * 4.
     */
    private final int typeRead = 0;
    private final int typePage = 3;
    private final int typeClick = 4;
    /**
     * Created on the first addDisposable call and set to null by disposeSubscriptions, so later
     * requests start a fresh container.
     */
    protected CompositeDisposable disposables;
    private Disposable pendingDisposable;

    /**
     * Stream of the chapter batch currently loading. ChapterLoadSubscriber sets it, and
     * loadChapter and detachView cancel it.
     */
    Subscription subscription;
    /**
     * The latest read-progress save. It is kept outside the composite and cleared by its own
     * callbacks.
     */
    Disposable progressSubscription;

    public ReaderPresenter(XReaderActivity readerActivity) {
        this.readerActivity = readerActivity;
    }

    /**
     * Combines the JSON content and type with the device serial, IMEI, IP address and session id.
     * The request runs on the io scheduler; the status and any error are only logged on the main
     * thread.
     */
    private void sendReport(String content, int type) {

        LogUtils.v("content:" + content);
        String serialNo = DeviceIdUtils.getSerialNo();
        String imei = DeviceIdUtils.getIMEI(App.getContext());
        String ipAddress = NetworkUtils.getIPAddress(true);

        String sessionId = AppPreferences.getInstance().getSessionId();

        BookmarkRequest request = new BookmarkRequest(content, serialNo, imei, ipAddress, sessionId, type);

        addDisposable(ReaderRepository.getInstance().reportData(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> LogUtils.v(response.getStatus() == 1 ? "report data success" : "report data failed"),
                        throwable -> LogUtils.e("report data error")));

    }

    void loadAdInterval() {
        if (!NetworkUtils.isAvailable()) return;
        addDisposable(ReaderRepository.getInstance().getConfig("mgAD.pageindex")
                .compose(RxUtils::toSimpleSingle).subscribe(response -> {
            // A null or empty value leaves the interval as it is. A request error shows the
            // network error instead.
            if ((response.getData() != null) && !TextUtils.isEmpty(response.getData())) {
                LogUtils.v("devlog", "show ad interval:" + response.getData());
                int interval = Integer.parseInt(response.getData());
                readerActivity.applyAdInterval(interval);
            }
        }, throwable -> {
            LogUtils.v("阅读器配置广告间隔信息失败，+" + throwable.getMessage());
            readerActivity.showNetworkError();
        }));
    }

    public void addBookmark(int bookId, int chaptersId, int pagePos, int chapterPos, String chapterContent, String chapterName, String mark) {
        if (!NetworkUtils.isAvailable()) return;
        BookmarkEntry entry = new BookmarkEntry();
        // The add time is the current time as a local date-time with a literal T separator and no
        // zone.
        entry.setAddTime(ResUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
        entry.setBookId(bookId);
        entry.setChapterPos(chapterPos);
        entry.setChaptersId(chaptersId);
        entry.setContent(chapterContent);
        entry.setImei(DeviceIdUtils.getIMEI(readerActivity));
        entry.setPagePos(pagePos);
        entry.setChapterName(chapterName);
        entry.setProgress(mark);
        entry.setSessionId(AppPreferences.getInstance().getSessionId());
        // The network is checked again just before sending, after the entry is built.
        if (!NetworkUtils.isAvailable()) return;
        addDisposable(ReaderRepository.getInstance().requestAddBookmark(entry)
                .compose(RxUtils::toSimpleSingle).subscribe(response -> {
                    ToastUtils.makeToast(response ? "添加书签成功" : "添加书签失败").show();
                    // 通知添加书签行为
                    readerActivity.onAddBookmark(response);
                    // Bookmarks are reloaded after every reply, whether the add succeeded or not.
                    loadBookMark(String.valueOf(bookId));
                }, throwable -> ToastUtils.makeToast("网络问题，添加书签失败~").show()));
    }

    /**
     * Creating the container lazily also restarts tracking after disposeSubscriptions has nulled
     * it.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void addToBookshelf(int bookId) {
        addToBookshelf(bookId, false);
    }

    public void addToBookshelf(int bookId, boolean needExit) {
        if (!NetworkUtils.isAvailable()) return;
        String sessionId = AppPreferences.getInstance().getSessionId();
        addDisposable(ReaderRepository.getInstance().requestAddToBookshelf(bookId, DeviceIdUtils.getIMEI(readerActivity), sessionId)
                .compose(RxUtils::toSimpleSingle).subscribe(response -> {
                    // A null response shows a fixed failure message. A status other than 1 shows
                    // the server's message. Only status 1 tells the activity that the book was
                    // added.
                    if (response == null) {
                        ToastUtils.makeToast("加入书架失败").show();
                    } else {
                        if (response.getStatus() == 1) {
                            ToastUtils.makeToast("成功加入书架").show();
                            readerActivity.onAddBookshelf(true);
                        } else {
                            ToastUtils.makeToast(response.getMessage()).show();
                        }
                    }
                    // With needExit the activity finishes after any reply or error.
                    if (needExit) {
                        readerActivity.finish();
                    }
                }, throwable -> {
                    ToastUtils.makeToast("网络问题，添加到书架失败").show();
                    if (needExit) {
                        readerActivity.finish();
                    }
                }));
    }

    void sendReadTime() {
        String sessionId = AppPreferences.getInstance().getSessionId();
        // Nothing is sent without a session id or a network connection.
        if (TextUtils.isEmpty(sessionId)) return;
        if (!NetworkUtils.isAvailable()) return;
        addDisposable(ReaderRepository.getInstance().requestSendReadTime(sessionId)
                .compose(RxUtils::toSimpleSingle).subscribe(response -> readerActivity.onRequestSendReadTime(response)
                        , throwable -> ToastUtils.makeToast("网络问题，阅读时长统计失败").show()));
    }

    void sendShareRecord() {
        if (!NetworkUtils.isAvailable()) return;
        String sessionId = AppPreferences.getInstance().getSessionId();
        // The reply is ignored, and only errors are logged.
        addDisposable(ReaderRepository.getInstance().requestSendShare(sessionId)
                .compose(RxUtils::toSimpleSingle).subscribe(response -> {
                }, throwable -> LogUtils.e(throwable.getMessage())));
    }

    /**
     * Neither the chapter stream nor progressSubscription is cancelled here; detachView cancels
     * the chapter stream.
     */
    protected void disposeSubscriptions() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
            pendingDisposable = null;
        }
    }

    public void deleteBookmark(String markId, int pos) {
        if (!NetworkUtils.isAvailable()) return;
        addDisposable(ReaderRepository.getInstance().requestDelBookmark(markId)
                .compose(RxUtils::toSimpleSingle).subscribe(response -> {
                    // Both outcomes pass the same list position back, with true for success and
                    // false for an error.
                    readerActivity.onBookMarkDeleted(true, pos);
                }, throwable -> {
                    readerActivity.onBookMarkDeleted(false, pos);
                }));
    }

    public void detachView() {
        disposeSubscriptions();
        // The chapter stream is not in the composite, so it is cancelled separately.
        if (subscription != null) {
            subscription.cancel();
            subscription = null;
        }
    }

    public void loadBookDetail(int bookId) {
        if (!NetworkUtils.isAvailable()) return;
        addDisposable(ReaderRepository.getInstance().requestBookDetail(bookId)
                .compose(RxUtils::toSimpleSingle).subscribe(bookDetail -> {
                    readerActivity.loadBookDetail(bookDetail);
                }, throwable -> Log.e("XReader", throwable.getMessage())));
    }

    public void loadBookMark(String bookId) {
        if (!NetworkUtils.isAvailable()) return;
        addDisposable(ReaderRepository.getInstance().requestQueryBookmark(bookId)
                .compose(RxUtils::toSimpleSingle).subscribe(bookMarks -> {
                    readerActivity.onBookMarkLoaded(bookMarks);
                }, throwable -> Log.e("XReader", throwable.getMessage())));
    }

    public void loadCategory(String bookId) {
        if (!NetworkUtils.isAvailable()) return;
        addDisposable(ReaderRepository.getInstance().requestChapterInfo(Integer.valueOf(bookId))
                .doOnSuccess(response -> {
                    BookChapters bookChapters = response.getData();
                    if (bookChapters == null) return;
                    for (Chapter chapter : bookChapters.getChapters()) {
                        chapter.set_id(Md5Util.strToMd5By16(String.valueOf(chapter.getChapterId())));
                        chapter.setBookId(bookId);
                    }
                }).compose(RxUtils::toSimpleSingle).subscribe(chapters -> {
                    if (chapters != null) {
                        if (chapters.getData() != null) {
                            readerActivity.showCategory(chapters.getData().getChapters());
                        }
                        // A status of -1 is checked after any chapter data is shown, not instead
                        // of showing it.
                        if (chapters.getStatus() == -1) {
                            String sessionId = AppPreferences.getInstance().getSessionId();
                            if (!TextUtils.isEmpty(sessionId)) { // 之前登录过，才会执行这里的逻辑
                                Router.with(readerActivity).uri("mango://user.login?postLogout=true").go();
                            }
                        }
                    }
                }, throwable -> LogUtils.e("loadCategory Error:")));
    }

    @SuppressLint("CheckResult")
    public void loadChapter(String bookId, List<ChapterInfo> chapters) {
        // Each call replaces the previous batch, because its subscription is cancelled first.
        int size = chapters.size();
        // will cancel any pending chapter request
        if (this.subscription != null) {
            this.subscription.cancel();
        }

        // Without a network the whole batch is stored, so reloadChapter can retry the same list.
        if (!NetworkUtils.isAvailable()) {
            readerActivity.showNetworkError();
            pendingChapters = chapters;
            return;
        }
        // One Single per chapter is built in list order, and the titles are queued in the same
        // order, so each result pairs with its title.
        List<Single<Chapter>> chapterSingles = new ArrayList<>(chapters.size());
        ArrayDeque pendingTitles = new ArrayDeque<String>(chapters.size());

        for (int i = 0; i < size; i++) {
            ChapterInfo chapterInfo = chapters.get(i);
            if (!NetworkUtils.isAvailable()) {
                pendingChapters = chapters;
                readerActivity.showNetworkError();
                return;
            }
            chapterSingles.add(ReaderRepository.getInstance().requestChapterContentById(chapterInfo.getChapterId()));
            pendingTitles.add(chapterInfo.getTitle());
        }
        if (!NetworkUtils.isAvailable()) {
            pendingChapters = chapters;
            readerActivity.showNetworkError();
            return;
        }
        // concat subscribes to the requests one at a time, and an error ends the stream. For [c1,
        // c2, c3], a failing c2 means c3 is never requested; the error shows only if c1 is the one
        // that fails.
        Flowable<Chapter> chapterFlowable = Single.concat(chapterSingles);
        chapterFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChapterLoadSubscriber(this, pendingTitles, bookId, chapters));
    }

    public void reloadChapter(String bookId) {
        // Does nothing unless an earlier load left chapters to retry.
        if (pendingChapters == null) return;
        loadChapter(bookId, pendingChapters);
    }

    /**
     * Read reports all use type 0 and differ by actType: 1 for a read count, 2 for a share and 3
     * for read time, which is sent as text.
     */
    public void reportBookReadCount(int bookId, String bookName) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>(3);
        params.put("bookId", String.valueOf(bookId));
        params.put("bookName", bookName);
        params.put("actType", "1");
        sendReport(gson.toJson(params), typeRead);
    }

    public void reportBookReadTime(int bookId, String bookName, long readTime) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>(4);
        params.put("bookId", String.valueOf(bookId));
        params.put("bookName", bookName);
        params.put("time", String.valueOf(readTime));
        params.put("actType", "3");
        sendReport(gson.toJson(params), typeRead);
    }

    public void reportBookShare(int bookId, String bookName) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>(3);
        params.put("bookId", String.valueOf(bookId));
        params.put("bookName", bookName);
        params.put("actType", "2");
        sendReport(gson.toJson(params), typeRead);
    }

    /**
     * Click events nest JSON inside JSON. The device serial, the current local time, the app
     * version, the book id and the book name are serialized under str1 to str5 into the param
     * value, and the outer map is then serialized again.
     */
    public void reportClickEvent(String buttonName, String bookId, String bookName) {
        Gson gson = new Gson();
        Map<String, Object> param = new HashMap<>(5);
        String serialNo = DeviceIdUtils.getSerialNo();
        param.put("str1", serialNo);
        param.put("str2", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));// current date
        String versionName = AppUtils.getVersionName();
        param.put("str3", versionName);
        param.put("str4", bookId);
        param.put("str5", bookName);
        Map<String, String> params = new HashMap<>(3);
        params.put("buttonName", buttonName);
        params.put("param", gson.toJson(param));
        sendReport(gson.toJson(params), typeClick);
    }

    /**
     * Page reports use type 3, with actType 0 for a visit and 1 for a visit's duration.
     */
    public void reportPageVisit(String page) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>(2);
        params.put("pageName", page);
        params.put("actType", "0");
        sendReport(gson.toJson(params), typePage);
    }

    public void reportPageVisitTime(String page, long time) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>(3);
        params.put("pageName", page);
        params.put("time", String.valueOf(time));
        params.put("actType", "1");
        sendReport(gson.toJson(params), typePage);
    }

    /**
     * The number arguments are passed to the repository in a different order from this method's
     * parameters, and multiple is sent as text.
     */
    public void requestSaveReadProgress(int bookId, int maxPage, int pageCount, int multiple, int chapterProgress) {
        if (!NetworkUtils.isAvailable()) return;
        // The one-element array lets the callbacks see their own Disposable, which is assigned
        // only after subscribe returns. If save A is still running when save B starts, A's
        // completion sees that progressSubscription is B and leaves it alone.
        Disposable[] request = new Disposable[1];
        request[0] = progressSubscription = ReaderRepository.getInstance()
                .requestSaveReadProgress(bookId, maxPage, chapterProgress, String.valueOf(multiple), pageCount)
                .compose(RxUtils::toSimpleSingle).subscribe(response -> {
                    // The activity gets an update event only for status 1 with data present.
                    if ((response.getStatus() == 1) && (response.getData() != null)) {
                        if (readerActivity != null) {
                            readerActivity.postUpdateEvent(response.getData());
                        }
                    }
                    if (progressSubscription != null && progressSubscription == request[0]) {
                        progressSubscription.dispose();
                        progressSubscription = null;
                    }
                }, throwable -> {
                    if (progressSubscription != null && progressSubscription == request[0]) {
                        progressSubscription.dispose();
                        progressSubscription = null;
                    }
                });
    }
}
