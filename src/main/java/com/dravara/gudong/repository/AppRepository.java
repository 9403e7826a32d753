/*
 * Implements the combined data-source interface as one shared object that holds a preference
 * store, a local book database source and a remote API proxy, and sends each call to one of them.
 * Results come back exactly as that backend returns them: nothing is cached, mapped or scheduled
 * here, so threading and error handling for the Rx types stay with the caller. The backend that
 * serves a method is set by the field it calls, not by its name prefix, since several
 * request-prefixed methods go to the local database. getInstance is the only way to obtain the
 * object, and the three backends are created once in its constructor.
 */
package com.dravara.gudong.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Completable;
import retrofit2.Call;

import com.dravara.common.AppPreferences;
import com.dravara.common.PreferenceSource;
import com.dravara.common.http.RetrofitClient;
import com.dravara.common.model.ApiResponse;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.model.HomeBookInfo;
import com.selrelio.reader.data.model.Chapter;
import com.dravara.gudong.data.db.model.ReadRecord;
import com.dravara.gudong.data.db.model.UserInfoEntity;
import com.dravara.gudong.localdb.BookDbRepository;
import com.dravara.gudong.localdb.BookDbSource;
import com.dravara.gudong.remoteapi.ApiService;
import com.dravara.gudong.model2.Banner2;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.BookDetailData;
import com.dravara.gudong.model2.BookDetailOtherData;
import com.dravara.gudong.model2.BookPage;
import com.dravara.gudong.model2.BookmarkRequest;
import com.dravara.gudong.model2.ChapterInfo;
import com.dravara.gudong.model2.LeaderboardItem;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.model2.NotificationItem;
import com.dravara.gudong.model2.Notifications;
import com.dravara.gudong.model2.PageResult;
import com.dravara.gudong.model2.PagedResponse;
import com.dravara.gudong.model2.PointsRecordPage;
import com.dravara.gudong.model2.PointsStatus;
import com.dravara.gudong.model2.RankingData;
import com.dravara.gudong.model2.RequestParams;
import com.dravara.gudong.model2.SearchHistory;
import com.dravara.gudong.model2.SearchResult;
import com.dravara.gudong.model2.SystemParams;
import com.dravara.gudong.model2.TaskInfo;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.model2.DeviceInfo;
import com.dravara.gudong.model2.VersionInfo;
import com.dravara.gudong.model2.VideoDetail;
import com.dravara.gudong.model3.FeedbackRequest;
import com.dravara.gudong.model3.UserProfile;

import java.util.List;
import java.util.Set;

/**
 * Single entry point that delegates to the preferences, the local database and the remote API.
 */

public class AppRepository implements AppDataSource {

    /**
     * Shared instance; it stays null until the first getInstance call, and this class never resets
     * it afterwards.
     */
    private static AppRepository instance;

    /**
     * Remote proxy made from the ApiService interface; every network-backed method below returns
     * its Observable or Call without wrapping it.
     */
    private final ApiService apiService;

    /**
     * Local database backend, built here rather than passed in, so every caller of the repository
     * shares this one BookDbRepository.
     */
    private final BookDbSource localSource;

    /**
     * Preference backend for the key-value and search-name methods; getSessionId reads through
     * AppPreferences.getInstance() instead of this field.
     */
    private final PreferenceSource preferences;

    /**
     * Private, so getInstance is the only way to obtain a repository; all three backends are
     * created once here, and the fields are final.
     */
    private AppRepository(Context context) {
        localSource = new BookDbRepository();
        preferences = AppPreferences.getInstance();
        // The client is obtained for the base address given here and turned into an ApiService
        // implementation; changing the address changes where every remote call in this class goes.
        apiService = RetrofitClient
                .getInstance("https://reader.example/api/")
                .create(ApiService.class);
    }


    /**
     * Builds the repository on the first call and returns that same object on every later call,
     * whichever Context is passed then.
     */
    public static AppRepository getInstance(Context context) {
        // This check keeps the single shared instance; without it, each call would build a fresh
        // set of backends.
        if (instance == null) {
            instance = new AppRepository(context);
        }
        return instance;
    }


    /**
     * User-info records are handled by the local database source and keyed by uniqueId;
     * getAvatarUrl, getNickname and queryUserInfo read with that same key.
     */
    @Override
    public Completable deleteUserInfo(String uniqueId) {
        return localSource.deleteUserInfo(uniqueId);
    }

    /**
     * Read from the local database, not the API; requestUpdateAvatar, despite its prefix, also
     * goes to the local source.
     */
    @Override
    public Observable<String> getAvatarUrl(String uniqueId) {
        return localSource.getAvatarUrl(uniqueId);
    }

    /**
     * Generic boolean lookup by key; defValue is handed to the preference store unchanged, and
     * putBooleanValue writes under the same keys.
     */
    @Override
    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBooleanValue(key, defValue);
    }

    /**
     * The reader first-run flag has its own accessor instead of a caller-chosen key;
     * putFirstEnterReader sets it.
     */
    @Override
    public boolean getFirstEnterReader() {
        return preferences.getFirstEnterReader();
    }

    /**
     * Search history is a List, so the type allows both ordering and duplicates, unlike the Set
     * used for popular names.
     */
    @Override
    public List<SearchHistory> getHistorySearchNames() {
        return preferences.getHistorySearchNames();
    }

    /**
     * Integer counterpart of getBooleanValue; keys are shared with putIntValue, and defValue is
     * passed through unchanged.
     */
    @Override
    public int getIntValue(String key, int defValue) {
        return preferences.getIntValue(key, defValue);
    }

    /**
     * Local read keyed by uniqueId; requestUpdateNickName, despite its prefix, also uses the local
     * source rather than the API.
     */
    @Override
    public Observable<String> getNickname(String uniqueId) {
        return localSource.getNickname(uniqueId);
    }

    /**
     * Popular names are a Set, so the type promises no order and holds no duplicates.
     */
    @Override
    public Set<String> getPopularSearchNames() {
        return preferences.getPopularSearchNames();
    }

    /**
     * Reads through AppPreferences.getInstance() rather than the preferences field, while
     * updateSessionId writes through the field, so the two meet only when that call returns the
     * store the field holds.
     */
    @Override
    public String getSessionId() {
        return AppPreferences.getInstance().getSessionId();
    }

    /**
     * Unlike the Observable-returning user-info methods, this calls the database source directly
     * on the calling thread and returns its long result.
     */
    @Override
    public long insertUserInfo(UserInfoEntity userInfo) {
        return localSource.insertUserInfo(userInfo);
    }

    @Override
    public void putBooleanValue(String key, boolean value) {
        preferences.putBooleanValue(key, value);
    }

    @Override
    public void putFirstEnterReader(boolean isFristEnter) {
        preferences.putFirstEnterReader(isFristEnter);
    }

    @Override
    public void putHistorySearchNames(List<SearchHistory> historySearchNames) {
        preferences.putHistorySearchNames(historySearchNames);
    }

    @Override
    public void putIntValue(String key, int value) {
        preferences.putIntValue(key, value);
    }

    @Override
    public void putPopularSearchNames(Set<String> popularSearchNames) {
        preferences.putPopularSearchNames(popularSearchNames);
    }

    /**
     * Returns the Chapter directly from the local source on the calling thread, unlike
     * saveChapterInfo, which returns an Observable.
     */
    @Override
    public Chapter queryChapterInfo(int chapterId) {
        return localSource.queryChapterInfo(chapterId);
    }

    /**
     * bookId is an int here but a String in requestDeleteReadRecord, so callers convert between
     * the two forms.
     */
    @Override
    public Observable<ReadRecord> queryReadRecord(int bookId) {
        return localSource.queryReadRecord(bookId);
    }

    /**
     * Observable form of the user-info read; insertUserInfo is the synchronous write for the same
     * entity type.
     */
    @Override
    public Observable<UserInfoEntity> queryUserInfo(String uniqueId) {
        return localSource.queryUserInfo(uniqueId);
    }

    /**
     * The body type is BookmarkRequest even though the method is named for reporting, and it
     * reaches the API unchanged.
     */
    @Override
    public Observable<ApiResponse<Object>> reportData(BookmarkRequest reportData) {
        return apiService.reportData(reportData);
    }

    /**
     * The log line runs when this method is called, before anything subscribes; sessionId carries
     * no null annotation and is forwarded as given.
     */
    @Override
    public Observable<ApiResponse<Integer>> requestAddToShelf(@NonNull int bookId, @NonNull String userId, String sessionId) {
        LogUtils.i("请求加入书架的bookId:" + bookId);
        return apiService.requestAddToShelf(bookId, userId, sessionId);
    }

    @Override
    public Observable<ApiResponse<List<Banner2>>> requestBanner(int id) {
        return apiService.requestBanner(id);
    }

    /**
     * Raw ApiResponse type: the payload is untyped, so the caller must cast any data it reads from
     * it.
     */
    @Override
    public Observable<ApiResponse> requestBindInviteCode(String userId, String inviteCode) {
        return apiService.requestBindInviteCode(userId, inviteCode);
    }

    @Override
    public Observable<ApiResponse<UserInfo>> requestBindPhone(RequestParams params) {
        return apiService.requestBindPhone(params);
    }

    /**
     * gender is a String here, as in requestLoginByWechat, but an int in requestBindwechatLogin
     * and requestCheckWeChatLoginStatus, so callers must convert to match each signature.
     */
    @Override
    public Observable<ApiResponse<Integer>> requestBindWechat(String userId, String openId, String token, String nickName, String avatar, String gender, String unionId) {
        return apiService.requestBindWechat(userId, openId, token, nickName, avatar, gender, unionId);
    }

    /**
     * Unlike requestLoginByWechat, this also takes source and channel, and it takes gender as an
     * int.
     */
    @Override
    public Observable<ApiResponse<UserInfo>> requestBindwechatLogin(String deviceId, String openId, String token, String nickName, String avatar, int gender, String source, String channel, String unionId) {
        return apiService.requestBindwechatLogin(deviceId, openId, token, nickName, avatar, gender, source, channel, unionId);
    }

    @Override
    public Observable<ApiResponse<Integer>> requestBookChapterCount(int bookId) {
        return apiService.requestBookChapterCount(bookId);
    }

    /**
     * Same arguments and result type as requestBookDetailV1_4; only the API method called differs,
     * and a null sessionId is forwarded as null.
     */
    @Override
    public Observable<ApiResponse<BookDetailData>> requestBookDetail(int id, String deviceId, @Nullable String sessionId) {
        return apiService.requestBookDetail(id, deviceId, sessionId);
    }

    @Override
    public Observable<ApiResponse<BookDetailData>> requestBookDetailV1_4(int id, String deviceId, @Nullable String sessionId) {
        return apiService.requestBookDetailV1_4(id, deviceId, sessionId);
    }

    /**
     * Each null filter is forwarded as null; only pageNo and pageSize are required, and no range
     * check is made here.
     */
    @Override
    public Observable<PageResult<List<Book>>> requestBookListCommon(@Nullable Integer categoryId, @Nullable Integer bookStatus, @Nullable String sortBy, @Nullable Integer hasVip, @Nullable String name, int pageNo, int pageSize) {
        return apiService.requestBookListCommon(categoryId, bookStatus, sortBy, hasVip, name, pageNo, pageSize);
    }

    @Override
    public Observable<ApiResponse<HomeBookInfo>> requestBookShelf(String userId, String sessionId) {
        return apiService.requestBookShelf(userId, sessionId);
    }

    /**
     * Object payload: the response carries no typed data, unlike the PageResult-based book lists,
     * and requestGirlGroupBooks has the same shape.
     */
    @Override
    public Observable<ApiResponse<Object>> requestBoyGroupBooks(int page) {
        return apiService.requestBoyGroupBooks(page);
    }

    /**
     * The payload is the same Chapter type that saveChapterInfo takes, so fetched content can be
     * stored locally without conversion.
     */
    @Override
    public Observable<ApiResponse<Chapter>> requestChapterContentById(int id, String userId) {
        return apiService.requestChapterContentById(id, userId);
    }

    @Override
    public Observable<ApiResponse<ChapterInfo>> requestChapterInfo(int chapterId, String userId, String sessionId) {
        return apiService.requestChapterInfo(chapterId, userId, sessionId);
    }

    @Override
    public Observable<ApiResponse<UserInfo>> requestCheckWeChatLoginStatus(String userId, String openId, String token, int gender, String nickName, String avatar, String unionId) {
        return apiService.requestCheckWeChatLoginStatus(userId, openId, token, gender, nickName, avatar, unionId);
    }

    @Override
    public Observable<PageResult<List<Book>>> requestChosenBooks(int category, int sort, int pageNo, int pageSize) {
        return apiService.requestChosenBooks(category, sort, pageNo, pageSize);
    }

    @Override
    public Observable<ApiResponse<Integer>> requestCurrentPoints(String userId) {
        return apiService.requestCurrentPoints(userId);
    }

    /**
     * The ids array is forwarded as given, empty or not; userId and userIds are separate
     * arguments, and both are passed through.
     */
    @Override
    public Observable<ApiResponse<Object>> requestDeleteBookFromShelf(@NonNull String userId, String userIds, int[] ids) {
        return apiService.requestDeleteBookFromShelf(userId, userIds, ids);
    }

    @Override
    public Observable<ApiResponse<Object>> requestDeleteReadRecord(String bookId, String userId) {
        return apiService.requestDeleteReadRecord(bookId, userId);
    }

    @Override
    public Observable<ApiResponse<PointsStatus>> requestEarnPoints(String userId, int taskType) {
        return apiService.requestEarnPoints(userId, taskType);
    }

    @Override
    public Observable<ApiResponse<Integer>> requestFeedback(FeedbackRequest request) {
        return apiService.requestFeedback(request);
    }

    /**
     * year and month are passed through without range checks, and the result is a BookPage rather
     * than an ApiResponse wrapper.
     */
    @Override
    public Observable<BookPage> requestFindReadRecordByMonth(String sessionId, int year, int month, String userId) {
        return apiService.requestFindReadRecordByMonth(sessionId, year, month, userId);
    }

    /**
     * The Integer filters may be null and are forwarded that way; page and size are plain ints.
     */
    @Override
    public Observable<PageResult<List<Book>>> requestFinishedBooks(Integer id, Integer orderId, String keyword, Integer type, int page, int size) {
        return apiService.requestFinishedBooks(id, orderId, keyword, type, page, size);
    }

    @Override
    public Observable<ApiResponse<String>> requestFixZipUrl(String userId, String url) {
        return apiService.requestFixZipUrl(userId, url);
    }

    /**
     * Returns model2.DeviceInfo entries, the same type requestSetUserPrefs sends; requestLogin
     * uses the model3 class of the same simple name.
     */
    @Override
    public Observable<ApiResponse<List<DeviceInfo>>> requestGetUserPrefs(String userId) {
        return apiService.requestGetUserPrefs(userId);
    }

    @Override
    public Observable<ApiResponse<Object>> requestGirlGroupBooks(int page) {
        return apiService.requestGirlGroupBooks(page);
    }

    @Override
    public Observable<PageResult<List<Book>>> requestHotRecommend(String sessionId, int category, int sort, String userId) {
        return apiService.requestHotRecommend(sessionId, category, sort, userId);
    }

    @Override
    public Observable<ApiResponse<LeaderboardItem>> requestLeaderboardTop10(int leaderboardId) {
        return apiService.requestLeaderboardTop10(leaderboardId);
    }

    @Override
    public Observable<PageResult<List<Book>>> requestLikeBooks(String sessionId, int category, int sort) {
        return apiService.requestLikeBooks(sessionId, category, sort);
    }

    /**
     * Fully qualified because model2.DeviceInfo is imported for the user-prefs methods, and this
     * login request is a different class.
     */
    @Override
    public Observable<ApiResponse<UserInfo>> requestLogin(com.dravara.gudong.model3.DeviceInfo loginRequest) {
        return apiService.requestLogin(loginRequest);
    }

    @Override
    public Observable<ApiResponse<UserInfo>> requestLoginByWechat(String deviceId, String openId, String token, String nickName, String avatar, String gender, String unionId) {
        return apiService.requestLoginByWechat(deviceId, openId, token, nickName, avatar, gender, unionId);
    }

    @Override
    public Observable<ApiResponse<Integer>> requestModifyUserInfo(UserProfile userProfile) {
        return apiService.requestModifyUserInfo(userProfile);
    }

    @Override
    public Observable<ApiResponse<Integer>> requestModifyUserInfoEx(UserInfo userInfo) {
        return apiService.requestModifyUserInfoEx(userInfo);
    }

    /**
     * The caller supplies the whole url string, and it is passed through unchanged, as in
     * requestVideoModuleData.
     */
    @Override
    public Observable<PageResult<List<Book>>> requestModuleData(String url) {
        return apiService.requestModuleData(url);
    }

    @Override
    public Observable<ApiResponse<List<Module>>> requestModuleIndex(String userId, String sessionId, String source) {
        return apiService.requestModuleIndex(userId, sessionId, source);
    }

    @Override
    public Observable<ApiResponse<String>> requestMsgCounts(String userId) {
        return apiService.requestMsgCounts(userId);
    }

    @Override
    public Observable<ApiResponse<Notifications>> requestMsgNotifications(String userId) {
        return apiService.requestMsgNotifications(userId);
    }

    /**
     * Returns a Retrofit Call rather than an Observable, so nothing is sent until the caller runs
     * execute or enqueue, and the caller may run it synchronously.
     */
    @Override
    public Call<ApiResponse<String>> requestOssToken(String userId) {
        return apiService.requestOssToken(userId);
    }

    @Override
    public Observable<ApiResponse<List<BookDetailOtherData>>> requestOtherReaderRecommend(int bookId, String userId) {
        return apiService.requestOtherReaderRecommend(bookId, userId);
    }

    @Override
    public Observable<ApiResponse<String>> requestPointEarn(String userId) {
        return apiService.requestPointEarn(userId);
    }

    @Override
    public Observable<ApiResponse<TaskInfo>> requestPointsData(String userId) {
        return apiService.requestPointsData(userId);
    }

    /**
     * The paging arguments come before userId here, whereas requestWeeklyReadBooks puts sessionId
     * first.
     */
    @Override
    public Observable<PointsRecordPage> requestPointsDetail(int pageNo, int pageSize, String userId) {
        return apiService.requestPointsDetail(pageNo, pageSize, userId);
    }

    @Override
    public Observable<PageResult<List<Book>>> requestPopularBooks(int page) {
        return apiService.requestPopularBooks(page);
    }

    @Override
    public Observable<ApiResponse<List<RankingData>>> requestRanking() {
        return apiService.requestRanking();
    }

    /**
     * Returns a plain list inside ApiResponse rather than a PageResult, even though it takes
     * pageNo and pageSize.
     */
    @Override
    public Observable<ApiResponse<List<Book>>> requestRankingDetail(int id, int category, int pageNo, int pageSize) {
        return apiService.requestRankingDetail(id, category, pageNo, pageSize);
    }

    @Override
    public Observable<ApiResponse<NotificationItem>> requestRewardMessagePre(String userId) {
        return apiService.requestRewardMessagePre(userId);
    }

    /**
     * Same paging arguments as requestSystemMessages, but the page holds InboxMessage items
     * instead of ChatMessage.
     */
    @Override
    public Observable<PagedResponse<PagedResponse.InboxMessage>> requestRewardMessages(int pageNo, int pageSize, String userId) {
        return apiService.requestRewardMessages(pageNo, pageSize, userId);
    }

    /**
     * userId, reserved and status may be null and are forwarded as null; id, num and sessionId go
     * through as given.
     */
    @Override
    public Observable<ApiResponse<Integer>> requestSaveReadHistory(int id, int num, @Nullable String userId, String sessionId, @Nullable String reserved, @Nullable Integer status) {
        return apiService.requestSaveReadHistory(id, num, userId, sessionId, reserved, status);
    }

    @Override
    public Observable<PageResult<List<Book>>> requestSearchBooks(int pageNo, int pageSize, String keyword) {
        return apiService.requestSearchBooks(pageNo, pageSize, keyword);
    }

    @Override
    public Observable<ApiResponse<List<String>>> requestSearchContent(String name) {
        return apiService.requestSearchContent(name);
    }

    /**
     * Same argument as requestSearchContent, but the results come back as SearchResult objects
     * rather than plain strings.
     */
    @Override
    public Observable<ApiResponse<List<SearchResult>>> requestSearchContent_v1_5(String name) {
        return apiService.requestSearchContent_v1_5(name);
    }

    /**
     * size is a String while num and type are ints, and all four go to the API unchanged.
     */
    @Override
    public Observable<ApiResponse<List<VideoDetail>>> requestSearchVideoList(String name, String size, int num, int type) {
        return apiService.requestSearchVideoList(name, size, num, type);
    }

    @Override
    public Observable<ApiResponse<Integer>> requestSendAnswerQuestion(String userId) {
        return apiService.requestSendAnswerQuestion(userId);
    }

    @Override
    public Observable<ApiResponse<String>> requestSendInviteCode(String userId, String inviteCode) {
        return apiService.requestSendInviteCode(userId, inviteCode);
    }

    @Override
    public Observable<ApiResponse<Integer>> requestSendReadTime(String userId) {
        return apiService.requestSendReadTime(userId);
    }

    @Override
    public Observable<ApiResponse<Object>> requestSendShare(String userId) {
        return apiService.requestSendShare(userId);
    }

    @Override
    public Observable<ApiResponse<Object>> requestSetUserPrefs(DeviceInfo userPrefs) {
        return apiService.requestSetUserPrefs(userPrefs);
    }

    @Override
    public Observable<ApiResponse<String>> requestSign(@NonNull String userId) {
        return apiService.requestSign(userId);
    }

    @Override
    public Observable<ApiResponse<String>> requestSignState(String userId) {
        return apiService.requestSignState(userId);
    }

    /**
     * Raw ApiResponse, like requestBindInviteCode; the phone string is not checked here.
     */
    @Override
    public Observable<ApiResponse> requestSmsCode(String phone) {
        return apiService.requestSmsCode(phone);
    }

    @Override
    public Observable<ApiResponse<NotificationItem>> requestSystemMessagePre(String userId) {
        return apiService.requestSystemMessagePre(userId);
    }

    @Override
    public Observable<PagedResponse<PagedResponse.ChatMessage>> requestSystemMessages(int pageNo, int pageSize, String userId) {
        return apiService.requestSystemMessages(pageNo, pageSize, userId);
    }

    /**
     * Despite the request prefix, this goes to the local database, not the API;
     * requestUpdateAvatarEx is the remote call.
     */
    @Override
    public Observable<UserInfoEntity> requestUpdateAvatar(String photoUrl, String uniqueId) {
        return localSource.requestUpdateAvatar(photoUrl, uniqueId);
    }

    @Override
    public Observable<ApiResponse<Object>> requestUpdateAvatarEx(String userId, String avatarUrl) {
        return apiService.requestUpdateAvatarEx(userId, avatarUrl);
    }

    /**
     * Local database update, like requestUpdateAvatar, answering with an Observable of Boolean.
     */
    @Override
    public Observable<Boolean> requestUpdateNickName(String uniqueId, String nickName) {
        return localSource.requestUpdateNickName(uniqueId, nickName);
    }

    /**
     * Takes the whole entity rather than a uniqueId, and the local database source handles it.
     */
    @Override
    public Observable<Boolean> requestUpdateUserInforEntity(UserInfoEntity userInfoEntity) {
        return localSource.requestUpdateUserInforEntity(userInfoEntity);
    }

    @Override
    public Observable<ApiResponse<VersionInfo>> requestUpgradeInfo(String appCode, String systemCode) {
        return apiService.requestUpgradeInfo(appCode, systemCode);
    }

    @Override
    public Observable<ApiResponse<UserInfo>> requestUserInfor(String userId) {
        return apiService.requestUserInfor(userId);
    }

    @Override
    public Observable<ApiResponse<SystemParams>> requestUserSystemParam() {
        return apiService.requestUserSystemParam();
    }

    @Override
    public Observable<ApiResponse<VideoDetail>> requestVideoDetail(int id) {
        return apiService.requestVideoDetail(id);
    }

    @Override
    public Observable<ApiResponse<List<VideoDetail>>> requestVideoDetailList(String userId, String reserved, int videoId) {
        return apiService.requestVideoDetailList(userId, reserved, videoId);
    }

    @Override
    public Observable<ApiResponse<List<VideoDetail>>> requestVideoModuleData(String url) {
        return apiService.requestVideoModuleData(url);
    }

    /**
     * sessionId comes first and userId last, with the paging arguments between them; the result is
     * a BookPage, as in requestFindReadRecordByMonth.
     */
    @Override
    public Observable<BookPage> requestWeeklyReadBooks(String sessionId, int pageNo, int pageSize, String userId) {
        return apiService.requestWeeklyReadBooks(sessionId, pageNo, pageSize, userId);
    }

    /**
     * No scheduler is applied here, so the caller gets whatever threading the local source sets.
     */
    @Override
    public Observable<Boolean> saveChapterInfo(Chapter chapterInfo) {
        return localSource.saveChapterInfo(chapterInfo);
    }

    @Override
    public Observable<Boolean> saveReadRecord(ReadRecord readRecord) {
        return localSource.saveReadRecord(readRecord);
    }

    /**
     * Writes through the preferences field; see getSessionId for how the read side reaches the
     * store.
     */
    @Override
    public void updateSessionId(String sessionId) {
        preferences.updateSessionId(sessionId);
    }
}
