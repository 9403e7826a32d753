/*
 * Wraps the Retrofit reader API behind a lazily created, process-wide singleton. For the calls
 * that need them, it fills in the device IMEI and the stored session id, so callers pass mainly
 * book, chapter or bookmark values. Some methods return the raw ApiResponse so the caller can
 * inspect its status, while others reduce it to its data, a boolean, or the status code. Every
 * method returns a Single that sends nothing until subscribed. The IMEI and session id are read
 * when the method is called, not at subscription.
 */
package com.selrelio.reader.data.api;

import base.app.App;

import com.dravara.common.AppPreferences;
import com.dravara.common.model.ApiResponse;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.model2.BookDetailData;
import com.dravara.gudong.model2.BookShelfItem;
import com.dravara.gudong.model2.BookmarkEntry;
import com.dravara.gudong.model2.BookmarkRequest;
import com.selrelio.x.reader.data.BookChapters;
import com.selrelio.reader.data.model.Chapter;


import io.reactivex.Single;

import retrofit2.Retrofit;

import java.util.List;

public class ReaderRepository {

    /**
     * This field is volatile so that a thread seeing a non-null instance in the unlocked check
     * also sees the fields its constructor assigned.
     */
    private static volatile ReaderRepository instance;

    private Retrofit retrofit;
    private ReaderApi api;

    private ReaderRepository() {
        // Reuses the single Retrofit from RetrofitClient, so these calls share its OkHttp client,
        // interceptors and base URL.
        retrofit = RetrofitClient.getInstance().getRetrofit();
        api = retrofit.create(ReaderApi.class);
    }

    public static ReaderRepository getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new ReaderRepository();
                }
            }
        }
        return instance;
    }

    public Single<ApiResponse<String>> getConfig(String key) {
        return api.getConfig(key);
    }

    public Single<ApiResponse<Object>> reportData(BookmarkRequest bookmarkRequest) {
        return api.reportData(bookmarkRequest);
    }

    /**
     * 请求添加书签
     *
     * @param bookmarkEntry
     */
    public Single<Boolean> requestAddBookmark(BookmarkEntry bookmarkEntry) {
        // Success needs both status 1 and a positive number in data. Status 1 with data 42 gives
        // true, and status 1 with data null or 0 gives false. Any other status gives false
        // whatever the data holds.
        return api.requestSaveBookmark(bookmarkEntry)
                .map(response -> response.getStatus() == 1 && response.getData() != null
                        && response.getData() > 0
                        ? true : false);
    }

    /**
     * 添加书籍到书架
     *
     * @param bookId
     */
    public Single<ApiResponse<Integer>> requestAddToBookshelf(int bookId, String imei,
                                                                  String sessionId) {
        return api.requestSaveToBookshelf(bookId, imei, sessionId);
    }

    /**
     * 请求书籍详情
     *
     * @param bookId
     */
    public Single<BookDetailData> requestBookDetail(int bookId) {
        String sessionId = AppPreferences.getInstance().getSessionId();
        // The status is not checked here. If the response has no data, map returns null, which
        // RxJava 2 turns into a NullPointerException error on the Single.
        return api.requestBookDetail(bookId, DeviceIdUtils.getIMEI(App.getContext()), sessionId)
                .map(response -> response.getData());
    }

    /**
     * 根据ChapterId查询文章内容
     *
     * @param chapterId
     */
    public Single<Chapter> requestChapterContentById(int chapterId) {
        // Uses the same data unwrapping as the detail call, but sends only the session id and no
        // IMEI.
        return api.requestChapterContentById(chapterId,
                AppPreferences.getInstance().getSessionId())
                .map(response -> response.getData());
    }

    /**
     * 查询文章目录
     *
     * @param bookId
     */
    public Single<ApiResponse<BookChapters>> requestChapterInfo(int bookId) {
        // Keeps the full envelope so the caller can read the status alongside the chapter list.
        return api.requestChapterInfo(bookId, DeviceIdUtils.getIMEI(App.getContext()),
                AppPreferences.getInstance().getSessionId());
    }

    /**
     * 删除书签
     *
     * @param id
     */
    public Single<Object> requestDelBookmark(String id) {
        // Only the bookmark id is sent; neither the IMEI nor the session id goes with this call.
        return api.requestDeleteBookmark(id)
                .map(response -> response.getData());
    }

    /**
     * 查询书签
     *
     * @param bookId
     */
    public Single<List<BookmarkEntry>> requestQueryBookmark(String bookId) {
        return api.requestQueryBookmark(bookId,
                DeviceIdUtils.getIMEI(App.getContext()),
                AppPreferences.getInstance().getSessionId())
                .map(response -> response.getData());
    }

    /**
     * 保存阅读进度
     *
     * @param bookId
     * @param chapterId
     * @param chapterPos
     * @param pagePos
     * @param whetherRemind
     */
    public Single<ApiResponse<BookShelfItem>> requestSaveReadProgress(int bookId, int chapterId, int chapterPos,
                                                                          String pagePos, int whetherRemind) {
        // chapterPos is sent as its decimal string, so 1500 becomes "1500". flag is always null,
        // and Retrofit leaves null query values out of the URL, so no flag parameter is sent.
        // whetherRemind is boxed to Integer and is therefore always present.
        return api.requestSaveReadProgress(bookId, chapterId, String.valueOf(chapterPos),
                null,
                DeviceIdUtils.getIMEI(App.getContext()),
                pagePos, // 页面位置
                AppPreferences.getInstance().getSessionId(), whetherRemind);
    }

    /**
     * 保存阅读时长
     *
     * @param sessionId
     */
    public Single<Integer> requestSendReadTime(String sessionId) {
        // Unlike most wrappers here, this one takes the session id from the caller instead of
        // reading it from AppPreferences.
        return api.requestSendReadTime(sessionId)
                .map(ApiResponse::getData);
    }

    /**
     * 发送分享
     *
     * @param sessionId
     */
    public Single<Integer> requestSendShare(String sessionId) {
        // Maps to the response status rather than the data, which the endpoint types only as
        // Object, so callers compare the status code themselves.
        return api.requestSendShare(sessionId)
                .map(ApiResponse::getStatus);
    }
}
