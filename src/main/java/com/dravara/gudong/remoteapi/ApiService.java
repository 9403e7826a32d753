package com.dravara.gudong.remoteapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.a.C;

import com.dravara.common.model.ApiResponse;
import com.dravara.gudong.data.db.model.ChapterEntity;
import com.dravara.gudong.model.HomeBookInfo;
import com.dravara.gudong.model2.Banner2;
import com.dravara.gudong.source.remote.model.BindPhoneRequest;
import com.dravara.gudong.model2.BookDetailData;
import com.dravara.gudong.model2.BookDetailOtherData;
import com.dravara.gudong.model2.BookmarkRequest;
import com.dravara.gudong.model2.BookPage;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.ChapterInfo;
import com.dravara.gudong.source.remote.model.DeviceInfo;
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

import h.c.a_2;
import h.c.c_2;
import h.c.e_2;
import h.c.f_2;
import h.c.j;
import h.c.m;
import h.c.r;
import h.c.v;

import java.util.List;

/**
 * Remote endpoints. Paths carry no host. Most calls identify the user by sessionId and the device
 * by imei. Version segments such as v1.4 or v1.6 are part of the path, so changing one targets a
 * different endpoint.
 */
public interface ApiService {

    @j("Content-Type: application/json;charset=UTF-8")
    @m("datastatis/reportStatis")
    C<ApiResponse<Object>> reportData(@a_2 BookmarkRequest request);

    @f_2("book/v1.4/getBanner")
    C<ApiResponse<List<Banner2>>> requestBanner(@r("type") int type);

    @e_2
    @m("account/addBookshelf")
    C<ApiResponse<Integer>> requestAddToShelf(@c_2("bookId") @NonNull int id, @c_2("imei") @NonNull String imei, @c_2("sessionId") String sessionId);

    @f_2("book/v1.6/getBookList")
    C<PageResult<List<Book>>> requestBookListCommon(@r("bookFinish") @Nullable Integer bookFinish,
                                                    @r("bookNum") @Nullable Integer bookNum,
                                                    @r("category") @Nullable String category,
                                                    @r("gender") @Nullable Integer gender,
                                                    @r("orderType") @Nullable String orderType,
                                                    @r("pageNo") int pageNo, @r("pageSize") int pageSize);


    /**
     * type is a String here but an int in requestBanner.
     */
    @f_2("module/getIndex")
    C<ApiResponse<List<Module>>> requestModuleIndex(@r("type") String type,
                                                    @r("sessionId") String sessionId,
                                                    @r("imei") String imei);

    /**
     * The annotation has no path, so the url argument alone selects the endpoint.
     * requestVideoModuleData works the same way.
     */
    @f_2
    C<PageResult<List<Book>>> requestModuleData(@v String url);

    @f_2("account/v1.5/myBookshelf")
    C<ApiResponse<HomeBookInfo>> requestBookShelf(@r("imei") String imei, @r("sessionId") @Nullable String sessionId);

    @f_2
    C<ApiResponse<List<VideoDetail>>> requestVideoModuleData(@v String url);

    @f_2("book/otherReaderRecommend")
    C<ApiResponse<List<BookDetailOtherData>>> requestOtherReaderRecommend(@r("bookId") int bookId, @r("category") String category);

    @f_2("book/getHotRecommend")
    C<PageResult<List<Book>>> requestHotRecommend(@r("imei") String imei, @r("pageNo") int pageNo, @r("pageSize") int pageSize,
                                                  @r("sessionId") String sessionId);


    @f_2("book/readTheDirectory")
    C<ApiResponse<ChapterInfo>> requestChapterInfo(@r("bookId") int bookId, @r("imei") String imei, @r("sessionId") String sessionId);


    /**
     * The parameter is named sid but goes out under the sessionId key.
     */
    @f_2("point/v1.1/getCurrentPoints")
    C<ApiResponse<Integer>> requestCurrentPoints(@r("sessionId") String sid);

    @e_2
    @m("point/v1.1/sendAnswerQuestion")
    C<ApiResponse<Integer>> requestSendAnswerQuestion(@c_2("sessionId") String sessionId);

    @e_2
    @m("point/v1.1/sendShare")
    C<ApiResponse<Object>> requestSendShare(@c_2("sessionId") String sessionId);


    @e_2
    @m("point/v1.1/isSignIn")
    C<ApiResponse<String>> requestSignState(@c_2("sessionId") String sessionId);



    @f_2("book/getSearch")
    C<ApiResponse<List<String>>> requestSearchContent(@r("search") String search);


    /**
     * Same parameter as requestSearchContent, but the result items are SearchResult objects rather
     * than plain strings.
     */
    @f_2("book/v1.5/getSearch")
    C<ApiResponse<List<SearchResult>>> requestSearchContent_v1_5(@r("search") String search);


    @f_2("book/getSearchBook")
    C<PageResult<List<Book>>> requestSearchBooks(@r("pageNo") int pageNo, @r("pageSize") int pageSize, @r("search") String search);


    //任务中心
    @f_2("point/v1.5/pointCenter")
    C<ApiResponse<TaskInfo>> requestPointsData(@r("sessionId") String sessionId);

    /**
     * The parameter is named value but goes out under the sessionId key.
     */
    @f_2("point/v1.1/checkPointEarn")
    C<ApiResponse<String>> requestPointEarn(@r("sessionId") String value);

    @e_2
    @m("point/v1.1/sendEarnPoint")
    C<ApiResponse<PointsStatus>> requestEarnPoints(@c_2("sessionId") String sessionId, @c_2("type") int type);


    //签到
    @e_2
    @m("point/v1.1/signIn")
    C<ApiResponse<String>> requestSign(@c_2("sessionId") @NonNull String sessionId);


    /**
     * requestBookDetail and requestBookDetailV1_4 differ only in the path version. Their
     * parameters and result type are the same.
     */
    @f_2("book/v1.6/getBookDetail")
    C<ApiResponse<BookDetailData>> requestBookDetail(@r("bookId") int bookId, @r("imei") String imei, @r("sessionId")@Nullable String sessionId);


    @f_2("book/v1.4/getBookDetail")
    C<ApiResponse<BookDetailData>> requestBookDetailV1_4(@r("bookId") int bookId, @r("imei") String imei, @r("sessionId")@Nullable String sessionId);


    //获取登录状态，
    @j("Content-Type: application/json;charset=UTF-8")
    @m("v1.5/login")
    C<ApiResponse<com.dravara.gudong.model2.UserInfo>> requestLogin(@a_2 com.dravara.gudong.source.remote.model.request.DeviceInfo deviceInfo);

    @j("Content-Type: application/json;charset=UTF-8")
    @m("account/modifyInfo")
    C<ApiResponse<Integer>> requestModifyUserInfo(@a_2 UserProfile userProfile);

    /**
     * Same path as requestModifyUserInfo, but it sends a UserInfo instead of a UserProfile.
     */
    @j("Content-Type: application/json;charset=UTF-8")
    @m("account/modifyInfo")
    C<ApiResponse<Integer>> requestModifyUserInfoEx(@a_2 com.dravara.gudong.model2.UserInfo userInfo);

    @e_2
    @m("account/v1.1/updateAvatar")
    C<ApiResponse<Object>> requestUpdateAvatarEx( @c_2("avatarUrl")String avatarUrl, @c_2("sessionId") String sessionId );




    /**
     * This DeviceInfo is the imported source.remote.model class. requestLogin uses the class of
     * the same name from the request subpackage, written out in full.
     */
    @j("Content-Type: application/json;charset=UTF-8")
    @m("preference/addPreference")
    C<ApiResponse<Object>> requestSetUserPrefs(@a_2 DeviceInfo deviceInfo);


    @f_2("preference/getPreference")
    C<ApiResponse<List<DeviceInfo>>> requestGetUserPrefs(@r("imei") String imei);

    /**
     * Returns ApiResponse without a type argument, as requestBindInviteCode does.
     */
    @e_2
    @m("login/getSmsCode")
    C<ApiResponse> requestSmsCode(@c_2("mobile") String mobile);


    /**
     * sex is a String here and in requestBindWechat. It is an int in requestBindwechatLogin and
     * requestCheckWeChatLoginStatus.
     */
    @e_2
    @m("login/wxAccountLogin")
    C<ApiResponse<UserInfo>> requestLoginByWechat(@c_2("nickname") String nickname,
                                                  @c_2("photo") String photo,
                                                  @c_2("sex") String sex,
                                                  @c_2("uId") String uId, @c_2("imei") String imei, @c_2("dev_num") String devNum, @c_2("version") String version);


    @j("Content-Type: application/json;charset=UTF-8")
    @m("account/mobileBinding")
    C<ApiResponse<UserInfo>> requestBindPhone(@a_2 BindPhoneRequest request);


    @e_2
    @m("login/v1.5/bindWechatLogin")
    C<ApiResponse<UserInfo>> requestBindwechatLogin(@c_2("authCode") String authCode,
                                                    @c_2("imei") String imei,
                                                    @c_2("mobile") String mobile,
                                                    @c_2("nickname") String nickname,
                                                    @c_2("photo") String photo,
                                                    @c_2("sex") int sex,
                                                    @c_2("uId") String uId, @c_2("dev_num") String devNum, @c_2("version") String version);

    //检测微信登录状态，
    @e_2
    @m("login/v1.5/checkWechatLogin")
    C<ApiResponse<UserInfo>> requestCheckWeChatLoginStatus(@c_2("imei") String imei, @c_2("nickname") String nickname, @c_2("photo") String photo,
                                                           @c_2("sex") int sex, @c_2("uId") String uId, @c_2("dev_num") String devNum, @c_2("version") String version);


    /**
     * Same path as requestGirlGroupBooks, with identical parameters. Only the gender value passed
     * tells the two calls apart.
     */
    @f_2("book/getBookGroupByCategory")
    C<ApiResponse<Object>> requestBoyGroupBooks(@r("gender") int gender);

    @f_2("book/getBookGroupByCategory")
    C<ApiResponse<Object>> requestGirlGroupBooks(@r("gender") int gender);


    /**
     * Takes both an offset and a pageNo alongside pageSize.
     */
    @f_2("book/getBookFromShelf")
    C<PageResult<List<Book>>> requestChosenBooks(@r("offset") int offset, @r("pageNo") int pageNo,
                                                 @r("pageSize") int pageSize, @r("type") int type);


    /**
     * Unversioned counterpart of requestBookListCommon, without orderType.
     */
    @f_2("book/getBookList")
    C<PageResult<List<Book>>> requestFinishedBooks(@r("bookFinish") @Nullable Integer bookFinish,
                                                   @r("bookNum") @Nullable Integer bookNum,
                                                   @r("category") @Nullable String category,
                                                   @r("gender") @Nullable Integer gender,
                                                   @r("pageNo") int pageNo, @r("pageSize") int pageSize);


    @f_2("book/getPopularList")
    C<PageResult<List<Book>>> requestPopularBooks(@r("gender") int gender);


    @f_2("book/getLeaderboard")
    C<ApiResponse<List<RankingData>>> requestRanking();

    //获取排行详情
    @f_2("book/v1.6/getLeaderboardBook")
    C<ApiResponse<List<Book>>> requestRankingDetail(@r("id") int id, @r("pageNo") int pageNo, @r("pageSize") int pageSize, @r("sex") int sex);


    /**
     * The only method here that returns h.b_2 instead of C.
     */
    @f_2("aliyun/oss/getPolicy")
    h.b_2<ApiResponse<String>> requestOssToken(@r("content") String content);


    @j("Content-Type: application/json;charset=UTF-8")
    @m("account/feedback/submit")
    C<ApiResponse<Integer>> requestFeedback(@a_2 FeedbackRequest request);


    /**
     * Returns BookPage directly, not wrapped in ApiResponse. The weekly call below takes the same
     * parameters on a v1.2 path.
     */
    @f_2("account/findReadBookByMonth")
    C<BookPage> requestFindReadRecordByMonth(@r("imei") String imei, @r("pageNo") int pageNo, @r("pageSize") int pageSize, @r("sessionId") String sessionId);

    @f_2("account/v1.2/findReadBookByWeek")
    C<BookPage> requestWeeklyReadBooks(@r("imei") String imei, @r("pageNo") int pageNo, @r("pageSize") int pageSize, @r("sessionId") String sessionId);


    /**
     * All ids go out as one int array under the single key userBookshelfIds.
     */
    @e_2
    @m("account/deleteBookshelf")
    C<ApiResponse<Object>> requestDeleteBookFromShelf(@c_2("imei") @NonNull String imei, @c_2("sessionId") String sessionId, @c_2("userBookshelfIds") int[] ids);

    @e_2
    @m("account/deleteReadingRecord")
    C<ApiResponse<Object>> requestDeleteReadRecord(@c_2("sessionId") String sessionId, @c_2("imei") String imei);

    /**
     * Returns the counts as a String, whereas requestMsgNotifications returns a Notifications
     * object.
     */
    @f_2("account/v1.1/message/allMessageCount")
    C<ApiResponse<String>> requestMsgCounts(@r("sessionId") String sessionId);


    //绑定邀请码
    @e_2
    @m("point/v1.1/sendInviteCode")
    C<ApiResponse<String>> requestSendInviteCode(@c_2("inviteCode") String inviteCode, @c_2("sessionId") String sessionId);

    //发送阅读时间
    @e_2
    @m("point/v1.1/sendReadTime")
    C<ApiResponse<Integer>> requestSendReadTime(@c_2("sessionId") String sessionId);


    @f_2("book/getBookChapterCount")
    C<ApiResponse<Integer>> requestBookChapterCount(@r("bookId") int bookId);


    /**
     * Returns the remote model2.UserInfo, not the locally stored UserInfoEntity.
     */
    @f_2("account/getAccountInfo")
    C<ApiResponse<UserInfo>> requestUserInfor(@r("sessionId") String sessionId);


    @f_2("app/v1.2/getSystemParam")
    C<ApiResponse<SystemParams>> requestUserSystemParam();


    /**
     * Returns a ChapterEntity, the same class that BookDbSource.saveChapterInfo stores locally.
     */
    @f_2("book/findChapterContentByChapterId")
    C<ApiResponse<ChapterEntity>> requestChapterContentById(@r("chapterId") int chapterId, @r("sessionId") String sessionId);


    @f_2("book/v1.4/saveBookReadingProgress")
    C<ApiResponse<Integer>> requestSaveReadHistory(@r("bookId") int bookId, @r("chapterId") int chapterId, @r("flag") @Nullable String flag ,
                                   @r("imei") String imei, @r("sessionId") @Nullable String sessionid, @r("whetherRemind") @Nullable Integer whetherRemind );


    @f_2("video/getVideoDetailList")
    C<ApiResponse<List<VideoDetail>>> requestVideoDetailList(@r("conditions") String conditions, @r("sessionId") String sessionId, @r("videoId") int videoId);


    @f_2("video/getVideoDetail")
    C<ApiResponse<VideoDetail>> requestVideoDetail(@r("videoId") int videoId);

    /**
     * channel and versionCode are both sent as Strings, as in requestFixZipUrl.
     */
    @f_2("app/v1.4/getVersionUpdate")
    C<ApiResponse<VersionInfo>> requestUpgradeInfo(@r("channel") String channel, @r("versionCode") String versionCode);

    @f_2("app/v1.2/getHotFix")
    C<ApiResponse<String>> requestFixZipUrl(@r("channel") String channel, @r("versionCode") String versionCode);

    @f_2("video/getSearchVideo")
    C<ApiResponse<List<VideoDetail>>> requestSearchVideoList(@r("conditions") String conditions, @r("orderType") String orderType,
                                                             @r("pageNo") int pageNo, @r("pageSize") int pageSize);


    @f_2("book/v1.6/getLeaderboardTop10")
    C<ApiResponse<LeaderboardItem>> requestLeaderboardTop10(@r("bookId") int bookId);


    @f_2("book/v1.3/getGuessYourLikeList")
    C<PageResult<List<Book>>> requestLikeBooks(@r("imei") String imei, @r("pageNo") int pageNo, @r("pageSize") int pageSize);

    @f_2("account/v1.5/message/findMessageCountAll")
    C<ApiResponse<Notifications>> requestMsgNotifications(@r("sessionId") String sessionId);

    //系统消息查询
    @f_2("account/message/findMessage")
    C<PagedResponse<PagedResponse.ChatMessage>> requestSystemMessages(@r("pageNo") int pageNo, @r("pageSize") int pageSize, @r("sessionId") String sessionId);

    @f_2("account/v1.1/message/findRewardCountByAccount")
    C<ApiResponse<NotificationItem>> requestRewardMessagePre(@r("sessionId") String sessionId);


    @f_2("account/v1.1/message/findMessageCountByAccount")
    C<ApiResponse<NotificationItem>> requestSystemMessagePre(@r("sessionId") String sessionId);

    /**
     *   获取收益列表
     */
    @f_2("point/v1.1/pointDetail")
    C<PointsRecordPage> requestPointsDetail(@r("pageNo") int pageNo, @r("pageSize") int pageSize, @r("sessionId") String sessionId );


    /**
     * Paged like requestSystemMessages, but the items are PagedResponse.InboxMessage rather than
     * ChatMessage.
     */
    @f_2("account/v1.1/message/findReward")
    C<PagedResponse<PagedResponse.InboxMessage>> requestRewardMessages(@r("pageNo") int pageNo, @r("pageSize") int pageSize, @r("sessionId") String sessionId);


    @e_2
    @m("account/bandingCode")
    C<ApiResponse> requestBindInviteCode(@c_2("inviteCode") String inviteCode, @c_2("sessionId") String sessionId);


    @e_2
    @m("account/wxAccountBinding")
    C<ApiResponse<Integer>> requestBindWechat(@c_2("nickname") String nickname,
                                                  @c_2("photo") String photo,
                                                  @c_2("sessionId") String sessionId,
                                                  @c_2("sex") String sex,
                                                  @c_2("uId") String uId, @c_2("dev_num") String devNum, @c_2("version") String version);
}
