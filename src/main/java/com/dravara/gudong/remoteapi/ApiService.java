/*
 * Declares the app's HTTP endpoints as a Retrofit interface, each path relative to the base URL of
 * the Retrofit instance that creates it, except the two @Url methods, which take the whole URL.
 * GET methods carry their inputs as query parameters, @FormUrlEncoded POSTs as form fields, and
 * every other POST sends a JSON body with an explicit Content-Type header. Context such as
 * sessionId and imei is passed as an argument on each call, and the interface holds no state. Most
 * responses come wrapped in ApiResponse, while paged lists arrive as PageResult, PagedResponse,
 * BookPage or PointsRecordPage.
 */
package com.dravara.gudong.remoteapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;

import com.dravara.common.model.ApiResponse;
import com.selrelio.reader.data.model.Chapter;
import com.dravara.gudong.model.HomeBookInfo;
import com.dravara.gudong.model2.Banner2;
import com.dravara.gudong.model2.RequestParams;
import com.dravara.gudong.model2.BookDetailData;
import com.dravara.gudong.model2.BookDetailOtherData;
import com.dravara.gudong.model2.BookmarkRequest;
import com.dravara.gudong.model2.BookPage;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.ChapterInfo;
import com.dravara.gudong.model2.DeviceInfo;
import com.dravara.gudong.model2.LeaderboardItem;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.model2.Notifications;
import com.dravara.gudong.model2.NotificationItem;
import com.dravara.gudong.model2.PageResult;
import com.dravara.gudong.model2.PagedResponse;
import com.dravara.gudong.model2.PointsRecordPage;
import com.dravara.gudong.model2.PointsStatus;
import com.dravara.gudong.model2.RankingData;
import com.dravara.gudong.model2.SearchResult;
import com.dravara.gudong.model2.SystemParams;
import com.dravara.gudong.model2.TaskInfo;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.model2.VersionInfo;
import com.dravara.gudong.model2.VideoDetail;
import com.dravara.gudong.model3.FeedbackRequest;
import com.dravara.gudong.model3.UserProfile;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;

public interface ApiService {

    /**
     * Serializes the BookmarkRequest as the JSON body, and the response data is typed Object, so
     * callers get no typed payload.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("datastatis/reportStatis")
    Observable<ApiResponse<Object>> reportData(@Body BookmarkRequest request);

    @GET("book/v1.4/getBanner")
    Observable<ApiResponse<List<Banner2>>> requestBanner(@Query("type") int type);

    /**
     * Form POST encoding bookId, imei and sessionId in the body, and Retrofit leaves a null
     * sessionId out of the form rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("account/addBookshelf")
    Observable<ApiResponse<Integer>> requestAddToShelf(@Field("bookId") @NonNull int id, @Field("imei") @NonNull String imei, @Field("sessionId") String sessionId);

    /**
     * Null filters are dropped from the URL, so only pageNo and pageSize are always sent. Example:
     * bookFinish 1, other filters null, pageNo 2, pageSize 20 gives
     * book/v1.6/getBookList?bookFinish=1&pageNo=2&pageSize=20.
     */
    @GET("book/v1.6/getBookList")
    Observable<PageResult<List<Book>>> requestBookListCommon(@Query("bookFinish") @Nullable Integer bookFinish,
                                                    @Query("bookNum") @Nullable Integer bookNum,
                                                    @Query("category") @Nullable String category,
                                                    @Query("gender") @Nullable Integer gender,
                                                    @Query("orderType") @Nullable String orderType,
                                                    @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    @GET("module/getIndex")
    Observable<ApiResponse<List<Module>>> requestModuleIndex(@Query("type") String type,
                                                    @Query("sessionId") String sessionId,
                                                    @Query("imei") String imei);

    @GET
    Observable<PageResult<List<Book>>> requestModuleData(@Url String url);

    @GET("account/v1.5/myBookshelf")
    Observable<ApiResponse<HomeBookInfo>> requestBookShelf(@Query("imei") String imei, @Query("sessionId") @Nullable String sessionId);

    @GET
    Observable<ApiResponse<List<VideoDetail>>> requestVideoModuleData(@Url String url);

    @GET("book/otherReaderRecommend")
    Observable<ApiResponse<List<BookDetailOtherData>>> requestOtherReaderRecommend(@Query("bookId") int bookId, @Query("category") String category);

    @GET("book/getHotRecommend")
    Observable<PageResult<List<Book>>> requestHotRecommend(@Query("imei") String imei, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                  @Query("sessionId") String sessionId);


    /**
     * Fetches one ChapterInfo for a whole book by bookId, whereas requestChapterContentById
     * fetches a single Chapter by chapterId.
     */
    @GET("book/readTheDirectory")
    Observable<ApiResponse<ChapterInfo>> requestChapterInfo(@Query("bookId") int bookId, @Query("imei") String imei, @Query("sessionId") String sessionId);


    @GET("point/v1.1/getCurrentPoints")
    Observable<ApiResponse<Integer>> requestCurrentPoints(@Query("sessionId") String sid);

    @FormUrlEncoded
    @POST("point/v1.1/sendAnswerQuestion")
    Observable<ApiResponse<Integer>> requestSendAnswerQuestion(@Field("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("point/v1.1/sendShare")
    Observable<ApiResponse<Object>> requestSendShare(@Field("sessionId") String sessionId);


    /**
     * A form POST with sessionId alone, the same single field that requestSign posts to
     * point/v1.1/signIn, and both return a String.
     */
    @FormUrlEncoded
    @POST("point/v1.1/isSignIn")
    Observable<ApiResponse<String>> requestSignState(@Field("sessionId") String sessionId);



    /**
     * Same search parameter as requestSearchContent_v1_5, but this path returns plain strings and
     * the v1.5 path returns SearchResult objects.
     */
    @GET("book/getSearch")
    Observable<ApiResponse<List<String>>> requestSearchContent(@Query("search") String search);


    @GET("book/v1.5/getSearch")
    Observable<ApiResponse<List<SearchResult>>> requestSearchContent_v1_5(@Query("search") String search);


    /**
     * Retrofit URL-encodes the search value, so spaces and non-ASCII text need no manual encoding.
     */
    @GET("book/getSearchBook")
    Observable<PageResult<List<Book>>> requestSearchBooks(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("search") String search);


    //任务中心
    @GET("point/v1.5/pointCenter")
    Observable<ApiResponse<TaskInfo>> requestPointsData(@Query("sessionId") String sessionId);

    @GET("point/v1.1/checkPointEarn")
    Observable<ApiResponse<String>> requestPointEarn(@Query("sessionId") String value);

    @FormUrlEncoded
    @POST("point/v1.1/sendEarnPoint")
    Observable<ApiResponse<PointsStatus>> requestEarnPoints(@Field("sessionId") String sessionId, @Field("type") int type);


    //签到
    @FormUrlEncoded
    @POST("point/v1.1/signIn")
    Observable<ApiResponse<String>> requestSign(@Field("sessionId") @NonNull String sessionId);


    @GET("book/v1.6/getBookDetail")
    Observable<ApiResponse<BookDetailData>> requestBookDetail(@Query("bookId") int bookId, @Query("imei") String imei, @Query("sessionId")@Nullable String sessionId);


    /**
     * Takes the same arguments and returns the same BookDetailData as requestBookDetail, and only
     * the versioned path differs.
     */
    @GET("book/v1.4/getBookDetail")
    Observable<ApiResponse<BookDetailData>> requestBookDetailV1_4(@Query("bookId") int bookId, @Query("imei") String imei, @Query("sessionId")@Nullable String sessionId);


    //获取登录状态，
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1.5/login")
    Observable<ApiResponse<com.dravara.gudong.model2.UserInfo>> requestLogin(@Body com.dravara.gudong.model3.DeviceInfo deviceInfo);

    /**
     * requestModifyUserInfo and requestModifyUserInfoEx post to the same account/modifyInfo path
     * and differ only in the JSON body class, UserProfile here and model2 UserInfo in the Ex
     * variant.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("account/modifyInfo")
    Observable<ApiResponse<Integer>> requestModifyUserInfo(@Body UserProfile userProfile);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("account/modifyInfo")
    Observable<ApiResponse<Integer>> requestModifyUserInfoEx(@Body com.dravara.gudong.model2.UserInfo userInfo);

    /**
     * Writes nothing locally, while BookDbSource.requestUpdateAvatar and
     * requestUpdateUserInforEntity change the stored photo.
     */
    @FormUrlEncoded
    @POST("account/v1.1/updateAvatar")
    Observable<ApiResponse<Object>> requestUpdateAvatarEx( @Field("avatarUrl")String avatarUrl, @Field("sessionId") String sessionId );




    /**
     * This DeviceInfo is the imported model2 class. requestLogin uses the class of
     * the same name from model3, written out in full.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("preference/addPreference")
    Observable<ApiResponse<Object>> requestSetUserPrefs(@Body DeviceInfo deviceInfo);


    /**
     * Reads preferences by imei alone, as a list of the same model2 DeviceInfo that
     * requestSetUserPrefs sends.
     */
    @GET("preference/getPreference")
    Observable<ApiResponse<List<DeviceInfo>>> requestGetUserPrefs(@Query("imei") String imei);

    /**
     * Raw ApiResponse without a type argument, so the payload is untyped, and
     * requestBindInviteCode has the same shape.
     */
    @FormUrlEncoded
    @POST("login/getSmsCode")
    Observable<ApiResponse> requestSmsCode(@Field("mobile") String mobile);


    /**
     * sex is a String here and in requestBindWechat but an int in requestBindwechatLogin and
     * requestCheckWeChatLoginStatus, and all of them send it as text in the form body.
     */
    @FormUrlEncoded
    @POST("login/wxAccountLogin")
    Observable<ApiResponse<UserInfo>> requestLoginByWechat(@Field("nickname") String nickname,
                                                  @Field("photo") String photo,
                                                  @Field("sex") String sex,
                                                  @Field("uId") String uId, @Field("imei") String imei, @Field("dev_num") String devNum, @Field("version") String version);


    /**
     * Sends RequestParams as JSON and receives the account as a model2 UserInfo.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("account/mobileBinding")
    Observable<ApiResponse<UserInfo>> requestBindPhone(@Body RequestParams request);


    /**
     * Sends the same fields as requestCheckWeChatLoginStatus plus authCode and mobile.
     */
    @FormUrlEncoded
    @POST("login/v1.5/bindWechatLogin")
    Observable<ApiResponse<UserInfo>> requestBindwechatLogin(@Field("authCode") String authCode,
                                                    @Field("imei") String imei,
                                                    @Field("mobile") String mobile,
                                                    @Field("nickname") String nickname,
                                                    @Field("photo") String photo,
                                                    @Field("sex") int sex,
                                                    @Field("uId") String uId, @Field("dev_num") String devNum, @Field("version") String version);

    //检测微信登录状态，
    @FormUrlEncoded
    @POST("login/v1.5/checkWechatLogin")
    Observable<ApiResponse<UserInfo>> requestCheckWeChatLoginStatus(@Field("imei") String imei, @Field("nickname") String nickname, @Field("photo") String photo,
                                                           @Field("sex") int sex, @Field("uId") String uId, @Field("dev_num") String devNum, @Field("version") String version);


    /**
     * requestBoyGroupBooks and requestGirlGroupBooks hit the same path with the same gender
     * parameter, so the value passed, not the method chosen, decides the request.
     */
    @GET("book/getBookGroupByCategory")
    Observable<ApiResponse<Object>> requestBoyGroupBooks(@Query("gender") int gender);

    @GET("book/getBookGroupByCategory")
    Observable<ApiResponse<Object>> requestGirlGroupBooks(@Query("gender") int gender);


    @GET("book/getBookFromShelf")
    Observable<PageResult<List<Book>>> requestChosenBooks(@Query("offset") int offset, @Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize, @Query("type") int type);


    /**
     * Same filters as requestBookListCommon minus orderType, on the unversioned book/getBookList
     * path, and null filters are likewise left out of the URL.
     */
    @GET("book/getBookList")
    Observable<PageResult<List<Book>>> requestFinishedBooks(@Query("bookFinish") @Nullable Integer bookFinish,
                                                   @Query("bookNum") @Nullable Integer bookNum,
                                                   @Query("category") @Nullable String category,
                                                   @Query("gender") @Nullable Integer gender,
                                                   @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    @GET("book/getPopularList")
    Observable<PageResult<List<Book>>> requestPopularBooks(@Query("gender") int gender);


    @GET("book/getLeaderboard")
    Observable<ApiResponse<List<RankingData>>> requestRanking();

    //获取排行详情
    @GET("book/v1.6/getLeaderboardBook")
    Observable<ApiResponse<List<Book>>> requestRankingDetail(@Query("id") int id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("sex") int sex);


    /**
     * The only method here that returns Call instead of Observable.
     */
    @GET("aliyun/oss/getPolicy")
    Call<ApiResponse<String>> requestOssToken(@Query("content") String content);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("account/feedback/submit")
    Observable<ApiResponse<Integer>> requestFeedback(@Body FeedbackRequest request);


    /**
     * The monthly and weekly read-book calls share parameters and both parse into BookPage, which
     * is not wrapped in ApiResponse.
     */
    @GET("account/findReadBookByMonth")
    Observable<BookPage> requestFindReadRecordByMonth(@Query("imei") String imei, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("sessionId") String sessionId);

    @GET("account/v1.2/findReadBookByWeek")
    Observable<BookPage> requestWeeklyReadBooks(@Query("imei") String imei, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("sessionId") String sessionId);


    /**
     * Retrofit repeats the field once per array element: ids {3, 5} encode as
     * userBookshelfIds=3&userBookshelfIds=5, and an empty array adds no such field.
     */
    @FormUrlEncoded
    @POST("account/deleteBookshelf")
    Observable<ApiResponse<Object>> requestDeleteBookFromShelf(@Field("imei") @NonNull String imei, @Field("sessionId") String sessionId, @Field("userBookshelfIds") int[] ids);

    @FormUrlEncoded
    @POST("account/deleteReadingRecord")
    Observable<ApiResponse<Object>> requestDeleteReadRecord(@Field("sessionId") String sessionId, @Field("imei") String imei);

    /**
     * Returns the count as a String, while requestMsgNotifications on a v1.5 path returns a
     * structured Notifications.
     */
    @GET("account/v1.1/message/allMessageCount")
    Observable<ApiResponse<String>> requestMsgCounts(@Query("sessionId") String sessionId);


    //绑定邀请码
    @FormUrlEncoded
    @POST("point/v1.1/sendInviteCode")
    Observable<ApiResponse<String>> requestSendInviteCode(@Field("inviteCode") String inviteCode, @Field("sessionId") String sessionId);

    //发送阅读时间
    @FormUrlEncoded
    @POST("point/v1.1/sendReadTime")
    Observable<ApiResponse<Integer>> requestSendReadTime(@Field("sessionId") String sessionId);


    @GET("book/getBookChapterCount")
    Observable<ApiResponse<Integer>> requestBookChapterCount(@Query("bookId") int bookId);


    /**
     * Returns the model2 UserInfo, the same type the login and binding calls return.
     */
    @GET("account/getAccountInfo")
    Observable<ApiResponse<UserInfo>> requestUserInfor(@Query("sessionId") String sessionId);


    @GET("app/v1.2/getSystemParam")
    Observable<ApiResponse<SystemParams>> requestUserSystemParam();


    /**
     * Returns a Chapter, the same class that BookDbSource.saveChapterInfo stores locally.
     */
    @GET("book/findChapterContentByChapterId")
    Observable<ApiResponse<Chapter>> requestChapterContentById(@Query("chapterId") int chapterId, @Query("sessionId") String sessionId);


    /**
     * Records progress through query parameters of a GET, where flag, sessionid and whetherRemind
     * are nullable and dropped when null. Example: bookId 12, chapterId 340, imei set and the rest
     * null sends only bookId, chapterId and imei.
     */
    @GET("book/v1.4/saveBookReadingProgress")
    Observable<ApiResponse<Integer>> requestSaveReadHistory(@Query("bookId") int bookId, @Query("chapterId") int chapterId, @Query("flag") @Nullable String flag ,
                                   @Query("imei") String imei, @Query("sessionId") @Nullable String sessionid, @Query("whetherRemind") @Nullable Integer whetherRemind );


    @GET("video/getVideoDetailList")
    Observable<ApiResponse<List<VideoDetail>>> requestVideoDetailList(@Query("conditions") String conditions, @Query("sessionId") String sessionId, @Query("videoId") int videoId);


    @GET("video/getVideoDetail")
    Observable<ApiResponse<VideoDetail>> requestVideoDetail(@Query("videoId") int videoId);

    /**
     * requestUpgradeInfo and requestFixZipUrl take the same channel and versionCode strings, so a
     * numeric version code must be converted to text first.
     */
    @GET("app/v1.4/getVersionUpdate")
    Observable<ApiResponse<VersionInfo>> requestUpgradeInfo(@Query("channel") String channel, @Query("versionCode") String versionCode);

    @GET("app/v1.2/getHotFix")
    Observable<ApiResponse<String>> requestFixZipUrl(@Query("channel") String channel, @Query("versionCode") String versionCode);

    @GET("video/getSearchVideo")
    Observable<ApiResponse<List<VideoDetail>>> requestSearchVideoList(@Query("conditions") String conditions, @Query("orderType") String orderType,
                                                             @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    @GET("book/v1.6/getLeaderboardTop10")
    Observable<ApiResponse<LeaderboardItem>> requestLeaderboardTop10(@Query("bookId") int bookId);


    /**
     * Paged by pageNo and pageSize with imei but no sessionId.
     */
    @GET("book/v1.3/getGuessYourLikeList")
    Observable<PageResult<List<Book>>> requestLikeBooks(@Query("imei") String imei, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("account/v1.5/message/findMessageCountAll")
    Observable<ApiResponse<Notifications>> requestMsgNotifications(@Query("sessionId") String sessionId);

    //系统消息查询
    @GET("account/message/findMessage")
    Observable<PagedResponse<PagedResponse.ChatMessage>> requestSystemMessages(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("sessionId") String sessionId);

    /**
     * requestRewardMessagePre and requestSystemMessagePre both return a NotificationItem for
     * sessionId, while the paged lists come from requestRewardMessages and requestSystemMessages
     * as PagedResponse of InboxMessage and ChatMessage.
     */
    @GET("account/v1.1/message/findRewardCountByAccount")
    Observable<ApiResponse<NotificationItem>> requestRewardMessagePre(@Query("sessionId") String sessionId);


    @GET("account/v1.1/message/findMessageCountByAccount")
    Observable<ApiResponse<NotificationItem>> requestSystemMessagePre(@Query("sessionId") String sessionId);

    /**
     *   获取收益列表
     */
    @GET("point/v1.1/pointDetail")
    Observable<PointsRecordPage> requestPointsDetail(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("sessionId") String sessionId );


    @GET("account/v1.1/message/findReward")
    Observable<PagedResponse<PagedResponse.InboxMessage>> requestRewardMessages(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("sessionId") String sessionId);


    /**
     * Posts to account/bandingCode, a different path from requestSendInviteCode's
     * point/v1.1/sendInviteCode, though both send inviteCode and sessionId.
     */
    @FormUrlEncoded
    @POST("account/bandingCode")
    Observable<ApiResponse> requestBindInviteCode(@Field("inviteCode") String inviteCode, @Field("sessionId") String sessionId);


    /**
     * Sends sessionId with the profile fields, whereas requestLoginByWechat sends imei instead,
     * and the response data is an Integer.
     */
    @FormUrlEncoded
    @POST("account/wxAccountBinding")
    Observable<ApiResponse<Integer>> requestBindWechat(@Field("nickname") String nickname,
                                                  @Field("photo") String photo,
                                                  @Field("sessionId") String sessionId,
                                                  @Field("sex") String sex,
                                                  @Field("uId") String uId, @Field("dev_num") String devNum, @Field("version") String version);
}
