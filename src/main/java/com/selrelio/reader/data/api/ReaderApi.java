/*
 * Declares the reader's HTTP endpoints as a Retrofit interface. Each method returns an RxJava
 * Single wrapping the server's ApiResponse envelope. Paths are relative, so they resolve against
 * the base URL of whichever Retrofit instance creates the interface. Reads use GET with query
 * parameters, while writes send either form fields, which need @FormUrlEncoded, or a JSON body
 * with an explicit content-type header. Many calls identify the device and user by imei and
 * sessionId, which the caller passes on each request rather than this interface holding them.
 */
package com.selrelio.reader.data.api;

import androidx.annotation.Nullable;

import com.dravara.common.model.ApiResponse;
import com.dravara.gudong.model2.BookDetailData;
import com.dravara.gudong.model2.BookShelfItem;
import com.dravara.gudong.model2.BookmarkEntry;
import com.dravara.gudong.model2.BookmarkRequest;
import com.selrelio.x.reader.data.BookChapters;
import com.selrelio.reader.data.model.Chapter;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * Nothing is sent until a returned Single is subscribed, because Retrofit builds and runs the call
 * at subscription. Transport or conversion failures arrive as an error on the Single rather than
 * as a thrown exception. Because the Single's type is the body and not a Response wrapper, a
 * non-2xx HTTP status also ends in an error instead of an ApiResponse.
 */
public interface ReaderApi {

    /**
     * 请求配置信息
     *
     * @param key
     */
    @GET("config/getConfig")
    Single<ApiResponse<String>> getConfig(@Query("key") String key);

    /**
     * 上报统计数据
     *
     * @param bookmarkRequest
     */
    @POST("datastatis/reportStatis")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Single<ApiResponse<Object>> reportData(@Body BookmarkRequest bookmarkRequest);

    /**
     * 请求添加书直到书架
     *
     * @param bookId
     * @param imei
     * @param sessionId
     */
    @POST("account/addBookshelf")
    @FormUrlEncoded
    Single<ApiResponse<Integer>> requestSaveToBookshelf(@Field("bookId") int bookId, @Field("imei") String imei, @Field("sessionId") @Nullable String sessionId);

    /**
     * 请求书籍详情
     *
     * @param bookId
     */
    @GET("book/v1.4/getBookDetail")
    Single<ApiResponse<BookDetailData>> requestBookDetail(@Query("bookId") int bookId, @Query("imei") String imei, @Query("sessionId") @Nullable String sessionId);

    /**
     * 根据chapterId查询书籍内容
     *
     * @param chapterId
     * @param sessionId
     */
    @GET("book/findChapterContentByChapterId")
    Single<ApiResponse<Chapter>> requestChapterContentById(@Query("chapterId") int chapterId, @Query("sessionId") String sessionId);

    /**
     * 查询书籍目录
     *
     * @param bookId
     */
    @GET("book/readTheDirectory")
    Single<ApiResponse<BookChapters>> requestChapterInfo(@Query("bookId") int bookId, @Query("imei") String imei, @Query("sessionId") String sessionId);

    /**
     * 查询书籍章节总数
     *
     * @param bookId
     */
    @GET("book/getBookChapterCount")
    Single<ApiResponse<Integer>> requestBookChapterCount(@Query("bookId") int bookId);

    /**
     * 保存阅读进度
     *
     * @param bookId
     * @param chapterId
     * @param pos
     * @param flag
     * @param imei
     * @param pagePos
     * @param sessionId
     * @param remind
     */
    @GET("book/v1.5/saveBookReadingProgress")
    Single<ApiResponse<BookShelfItem>> requestSaveReadProgress(@Query("bookId") int bookId,
                                                                   @Query("chapterId") int chapterId,
                                                                   @Query("chapterPos") String pos,
                                                                   @Query("flag") @Nullable String flag,
                                                                   @Query("imei") String imei,
                                                                   @Query("pagePos") String pagePos,
                                                                   @Query("sessionId") @Nullable String sessionId,
                                                                   @Query("whetherRemind") @Nullable Integer remind);

    @POST("point/v1.1/sendReadTime")
    @FormUrlEncoded
    Single<ApiResponse<Integer>> requestSendReadTime(@Field("sessionId") String sessionId);

    /**
     * 查询书签
     *
     * @param bookId
     */
    @GET("book/getBookmark")
    Single<ApiResponse<List<BookmarkEntry>>> requestQueryBookmark(@Query("bookId") String bookId, @Query("imei") String imei, @Query("sessionId") String sessionId);

    /**
     * 删除书签
     */
    @POST("book/delBookmark")
    @FormUrlEncoded
    Single<ApiResponse<Object>> requestDeleteBookmark(@Field("id") String id);

    /**
     * 保存书签
     */
    @POST("book/saveBookmark")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Single<ApiResponse<Integer>> requestSaveBookmark(@Body BookmarkEntry bookmarkEntry);

    /**
     * 发送分享
     *
     * @param sessionId
     */
    @FormUrlEncoded
    @POST("point/v1.1/sendShare")
    Single<ApiResponse<Object>> requestSendShare(@Field("sessionId") String sessionId);

}
