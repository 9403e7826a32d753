/*
 * Part of the stand-in for the app's backend (stubs/server, used by tests and LaunchApp only; the
 * real backend can't be had). Everything the backend remembers: accounts and sessions, SMS codes,
 * shelves, reading progress and records, bookmarks, points, messages, feedback, reports and
 * uploads; and the handlers that read or change it.
 */
package com.qb.gudong.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.qb.gudong.server.Reply.obj;

/**
 * The backend's state. A session id names a user; a device (imei) stands for the reader while
 * logged out, so the shelf, reading progress, records and bookmarks belong to the user when a
 * session is given and to the device otherwise. A session id the store never issued is expired.
 * Tests read the state through the public methods at the top.
 */
public final class BackendStore {
    static final String OSS_ACCESS_KEY_ID = "STANDIN-OSS-KEY";
    private static final String OSS_SECRET = "stand-in secret of the OSS policy";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Catalog catalog = new Catalog();
    private final Catalog.Points rules = catalog.data.points;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Owner> devices = new HashMap<>();
    private final Map<String, String> preferences = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Set<String> signatures = ConcurrentHashMap.newKeySet();
    private int nextId = 100000;

    /** What a reader keeps: a shelf, the reading position and last reading time per book, bookmarks. */
    static class Owner {
        final List<Shelved> shelf = new ArrayList<>();
        final Map<Integer, Progress> progress = new HashMap<>();
        final Map<Integer, LocalDateTime> records = new HashMap<>();
        final List<JsonObject> bookmarks = new ArrayList<>();

        Shelved shelved(int bookId) {
            return shelf.stream().filter(item -> item.bookId == bookId).findFirst().orElse(null);
        }
    }

    static final class Shelved {
        int id;
        int bookId;
        LocalDateTime added;
    }

    static final class Progress {
        int chapterId;
        int chapterPos;
        String pagePos;
        int whetherRemind;
        LocalDateTime time;
    }

    static final class User extends Owner {
        int userId;
        String mobile;
        String openId;
        String nickName;
        String photo = "";
        String wxNickname;
        String birth;
        String city;
        String career;
        String constellation;
        String inviteCode;
        int sex;
        int loginType;
        int points;
        LocalDateTime registered = LocalDateTime.now();
        String loginTime;
        User inviter;
        final List<User> invited = new ArrayList<>();
        LocalDate lastSign;
        int signDays;
        LocalDate today = LocalDate.now();
        int readMinutesToday;
        int readPointsToday;
        int sharesToday;
        int readMinutes;
        /** Newbie tasks: 0 not done, 1 done and not claimed, 2 claimed. */
        int shareStatus;
        int questionStatus;
        int tenStatus;
        int twentyStatus;
        int thirtyStatus;
        final List<JsonObject> pointRecords = new ArrayList<>();
        final List<JsonObject> rewards = new ArrayList<>();
        final Set<Integer> readSystemMessages = new HashSet<>();
        final Set<Integer> watched = new HashSet<>();

        /** Starts the daily counters afresh on a new day. */
        void newDay() {
            if (!LocalDate.now().equals(today)) {
                today = LocalDate.now();
                readMinutesToday = 0;
                readPointsToday = 0;
                sharesToday = 0;
            }
        }
    }

    // ---- state for tests ----

    /** The last SMS code issued to the phone and not used yet, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The book ids on the shelf of the session's user, newest first; null for an unknown session. */
    public synchronized List<Integer> shelfOfSession(String sessionId) {
        User user = sessions.get(sessionId);
        return user == null ? null : shelfIds(user);
    }

    /** The book ids on a logged-out device's shelf, newest first. */
    public synchronized List<Integer> shelfOfDevice(String imei) {
        Owner device = devices.get(imei);
        return device == null ? new ArrayList<>() : shelfIds(device);
    }

    /** The bookmarks of a logged-out device, oldest first, each as saved plus id and addTime. */
    public synchronized List<JsonObject> bookmarksOfDevice(String imei) {
        Owner device = devices.get(imei);
        return device == null ? new ArrayList<>() : new ArrayList<>(device.bookmarks);
    }

    /** The points of the session's user, or -1 for an unknown session. */
    public synchronized int points(String sessionId) {
        User user = sessions.get(sessionId);
        return user == null ? -1 : user.points;
    }

    /** The session's account as the app's UserInfo reads it, or null for an unknown session. */
    public synchronized JsonObject account(String sessionId) {
        User user = sessions.get(sessionId);
        return user == null ? null : account(user, sessionId, false);
    }

    /** The feedback received, oldest first, each as sent plus userId and time. */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The report bodies received on datastatis/reportStatis, oldest first. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The uploaded objects by path (e.g. "bucket/mango/imagetotal/a.jpg"). */
    public Map<String, byte[]> uploads() {
        return Collections.unmodifiableMap(uploads);
    }

    // ---- sessions and owners ----

    /** Any request naming a session the store never issued is answered as expired. */
    void checkSession(Request request) {
        String sessionId = request.text("sessionId");
        if (!sessionId.isEmpty() && !sessions.containsKey(sessionId)) {
            throw Reply.Refusal.expired();
        }
    }

    private User user(Request request) {
        User user = sessions.get(request.text("sessionId"));
        if (user == null) {
            throw Reply.Refusal.expired();
        }
        return user;
    }

    /** The session's user, else the device, else null when the request names neither. */
    private Owner ownerOrNull(Request request) {
        User user = sessions.get(request.text("sessionId"));
        if (user != null) {
            return user;
        }
        String imei = request.text("imei");
        return imei.isEmpty() ? null : devices.computeIfAbsent(imei, key -> new Owner());
    }

    private Owner owner(Request request) {
        Owner owner = ownerOrNull(request);
        if (owner == null) {
            throw new Reply.Refusal(0, "缺少设备标识");
        }
        return owner;
    }

    private String open(User user) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, user);
        user.loginTime = now();
        return sessionId;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private User newUser(int loginType) {
        User user = new User();
        user.userId = ++nextId;
        user.loginType = loginType;
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            user.inviteCode = code.toString();
        } while (users.stream().anyMatch(other -> other.inviteCode.equals(user.inviteCode)));
        users.add(user);
        return user;
    }

    private User userByMobile(String mobile) {
        return users.stream().filter(user -> mobile.equals(user.mobile)).findFirst().orElse(null);
    }

    private User userByOpenId(String openId) {
        return users.stream().filter(user -> openId.equals(user.openId)).findFirst().orElse(null);
    }

    JsonObject account(User user, String sessionId, boolean registered) {
        return obj("userId", user.userId, "sessionId", sessionId, "nickName", user.nickName, "photo", user.photo,
                "sex", user.sex, "mobile", user.mobile, "openId", user.openId, "wxNickname", user.wxNickname,
                "inviteCode", user.inviteCode, "points", user.points, "money", 0, "loginType", user.loginType,
                "loginAccount", user.mobile != null ? user.mobile : user.openId, "registerTime", user.registered.format(TIME),
                "loginTime", user.loginTime, "registerTips", registered ? "1" : "0", "isNewUser", 0,
                "birth", user.birth, "city", user.city, "career", user.career, "constellation", user.constellation,
                "addBookself", user.shelf.size(), "dealInvitation", user.inviter == null ? "0" : "1");
    }

    // ---- login ----

    private static String mobile(Request request) {
        String mobile = request.text("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Reply.Refusal(0, "手机号格式不正确");
        }
        return mobile;
    }

    /** Uses up the phone's code; a missing or wrong code is refused. */
    private void useSmsCode(String mobile, String code) {
        if (code == null || !code.trim().equals(smsCodes.get(mobile))) {
            throw new Reply.Refusal(0, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    /** login/getSmsCode: a new 6-digit code for the phone, written to the log since no SMS can be sent. */
    JsonObject smsCode(Request request) {
        String mobile = mobile(request);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("[backend stand-in] SMS code for " + mobile + ": " + code);
        return Reply.ok(null);
    }

    /** v1.5/login: phone and code; the account is made on first login (registerTips "1"). */
    JsonObject login(Request request) {
        String mobile = mobile(request);
        useSmsCode(mobile, request.get("authCode"));
        User user = userByMobile(mobile);
        boolean registered = user == null;
        if (registered) {
            user = newUser(1);
            user.mobile = mobile;
            user.nickName = "书友" + mobile.substring(7);
        }
        return Reply.ok(account(user, open(user), registered));
    }

    private static int sex(Request request) {
        String sex = request.text("sex");
        return sex.matches("[0-2]") ? Integer.parseInt(sex) : 0;
    }

    private static String uId(Request request) {
        String uId = request.text("uId");
        if (uId.isEmpty()) {
            throw new Reply.Refusal(0, "缺少微信标识");
        }
        return uId;
    }

    private User wechatUser(Request request, String uId) {
        User user = newUser(2);
        user.openId = uId;
        user.nickName = request.text("nickname").isEmpty() ? "微信读者" : request.text("nickname");
        user.wxNickname = user.nickName;
        user.photo = request.text("photo");
        user.sex = sex(request);
        return user;
    }

    /** login/wxAccountLogin: logs in the WeChat account, making it on first use. */
    JsonObject wechatLogin(Request request) {
        String uId = uId(request);
        User user = userByOpenId(uId);
        boolean registered = user == null;
        if (registered) {
            user = wechatUser(request, uId);
        }
        return Reply.ok(account(user, open(user), registered));
    }

    /** login/v1.5/checkWechatLogin: a known WeChat account logs in; an unknown one gets isNewUser 1. */
    JsonObject checkWechatLogin(Request request) {
        User user = userByOpenId(uId(request));
        if (user == null) {
            return Reply.ok(obj("isNewUser", 1));
        }
        return Reply.ok(account(user, open(user), false));
    }

    /** login/v1.5/bindWechatLogin: a new WeChat reader gives a phone and its code; the two are joined. */
    JsonObject bindWechatLogin(Request request) {
        String uId = uId(request);
        String mobile = mobile(request);
        User byWechat = userByOpenId(uId);
        User byPhone = userByMobile(mobile);
        if (byWechat != null && byPhone != null && byWechat != byPhone
                || byPhone != null && byPhone.openId != null && !byPhone.openId.equals(uId)) {
            throw new Reply.Refusal(0, "该手机号已绑定其他微信");
        }
        useSmsCode(mobile, request.get("authCode"));
        User user = byWechat != null ? byWechat : byPhone;
        boolean registered = user == null;
        if (registered) {
            user = wechatUser(request, uId);
        }
        user.openId = uId;
        user.mobile = mobile;
        return Reply.ok(account(user, open(user), registered));
    }

    // ---- account ----

    JsonObject accountInfo(Request request) {
        return Reply.ok(account(user(request), request.text("sessionId"), false));
    }

    /** account/modifyInfo: takes the editable fields of a UserInfo or UserProfile body. */
    JsonObject modifyInfo(Request request) {
        User user = user(request);
        String nickName = request.get("nickName") != null ? request.get("nickName") : request.get("nickname");
        if (nickName != null && nickName.trim().isEmpty()) {
            throw new Reply.Refusal(0, "昵称不能为空");
        }
        if (nickName != null) {
            user.nickName = nickName.trim();
        }
        if (request.get("sex") != null) {
            user.sex = sex(request);
        }
        user.photo = request.get("photo") != null ? request.get("photo") : user.photo;
        user.birth = request.get("birth") != null ? request.get("birth") : user.birth;
        user.city = request.get("city") != null ? request.get("city") : user.city;
        user.career = request.get("career") != null ? request.get("career") : user.career;
        user.constellation = request.get("constellation") != null ? request.get("constellation") : user.constellation;
        return Reply.ok(1);
    }

    JsonObject updateAvatar(Request request) {
        User user = user(request);
        if (request.text("avatarUrl").isEmpty()) {
            throw new Reply.Refusal(0, "头像地址为空");
        }
        user.photo = request.text("avatarUrl");
        return Reply.ok(null);
    }

    /** account/mobileBinding: binds a phone (with its code) to the logged-in account. */
    JsonObject bindPhone(Request request) {
        User user = user(request);
        String mobile = mobile(request);
        User other = userByMobile(mobile);
        if (other != null && other != user) {
            throw new Reply.Refusal(0, "该手机号已被其他账号绑定");
        }
        useSmsCode(mobile, request.get("authCode"));
        user.mobile = mobile;
        return Reply.ok(account(user, request.text("sessionId"), false));
    }

    /** account/wxAccountBinding: binds a WeChat account to the logged-in account. */
    JsonObject bindWechat(Request request) {
        User user = user(request);
        String uId = uId(request);
        User other = userByOpenId(uId);
        if (other != null && other != user) {
            throw new Reply.Refusal(0, "该微信已绑定其他账号");
        }
        user.openId = uId;
        user.wxNickname = request.text("nickname");
        return Reply.ok(1);
    }

    JsonObject addPreference(Request request) {
        String imei = request.text("imei");
        if (imei.isEmpty()) {
            throw new Reply.Refusal(0, "缺少设备标识");
        }
        preferences.put(imei, request.text("preference"));
        return Reply.ok(null);
    }

    JsonObject getPreference(Request request) {
        String imei = request.text("imei");
        List<JsonObject> found = new ArrayList<>();
        if (preferences.containsKey(imei)) {
            found.add(obj("devNo", imei, "imei", imei, "preference", preferences.get(imei)));
        }
        return Reply.ok(found);
    }

    // ---- shelf ----

    private List<Shelved> shelfNewestFirst(Owner owner) {
        List<Shelved> shelf = new ArrayList<>(owner.shelf);
        shelf.sort(Comparator.comparing((Shelved item) -> {
            LocalDateTime read = owner.records.get(item.bookId);
            return read != null && read.isAfter(item.added) ? read : item.added;
        }).reversed());
        return shelf;
    }

    private List<Integer> shelfIds(Owner owner) {
        return shelfNewestFirst(owner).stream().map(item -> item.bookId).collect(Collectors.toList());
    }

    /** How far into the book the reader is, in percent; -1 before any reading. */
    private double readingProgress(Owner owner, Catalog.BookData book) {
        Progress progress = owner.progress.get(book.id);
        Catalog.ChapterData chapter = progress == null ? null : catalog.chapters.get(progress.chapterId);
        if (chapter == null) {
            return -1;
        }
        return Math.round((chapter.index + 1) * 1000.0 / book.chapters.size()) / 10.0;
    }

    private JsonObject shelfItem(Owner owner, Catalog.BookData book) {
        Shelved shelved = owner.shelved(book.id);
        Progress progress = owner.progress.get(book.id);
        return obj("id", shelved == null ? 0 : shelved.id, "bookId", book.id, "bookName", book.bookName,
                "bookLogoUrl", catalog.cover(String.valueOf(book.id)), "bookStatus", "0",
                "chaptersId", progress == null ? 0 : progress.chapterId, "chapterPos", progress == null ? 0 : progress.chapterPos,
                "pagePos", progress == null ? "0" : progress.pagePos, "readingProgress", readingProgress(owner, book),
                "realReadtime", progress == null ? "" : progress.time.format(TIME), "beanType", 1);
    }

    JsonObject addToShelf(Request request) {
        Catalog.BookData book = catalog.book(request.required("bookId"));
        Owner owner = owner(request);
        if (owner.shelved(book.id) != null) {
            throw new Reply.Refusal(0, "书籍已在书架中");
        }
        Shelved shelved = new Shelved();
        shelved.id = ++nextId;
        shelved.bookId = book.id;
        shelved.added = LocalDateTime.now();
        owner.shelf.add(shelved);
        // The app counts a data of 1 as added.
        return Reply.ok(1);
    }

    JsonObject shelf(Request request) {
        Owner owner = owner(request);
        return Reply.ok(obj("dataModels", shelfNewestFirst(owner).stream()
                .map(item -> shelfItem(owner, catalog.books.get(item.bookId))).collect(Collectors.toList())));
    }

    /** account/deleteBookshelf: takes shelf entry ids or book ids, as the app sends book ids. */
    JsonObject deleteFromShelf(Request request) {
        Owner owner = owner(request);
        Set<String> ids = new HashSet<>();
        request.all("userBookshelfIds").forEach(value -> ids.addAll(List.of(value.split(","))));
        int before = owner.shelf.size();
        owner.shelf.removeIf(item -> ids.contains(String.valueOf(item.id)) || ids.contains(String.valueOf(item.bookId)));
        return Reply.ok(before - owner.shelf.size());
    }

    /** book/getHotRecommend: the most read books not on the reader's shelf. */
    JsonObject hotRecommend(Request request) {
        Owner owner = ownerOrNull(request);
        List<Catalog.BookData> books = catalog.select(null, null, null, null, "hot");
        books.removeIf(book -> owner != null && owner.shelved(book.id) != null);
        return Reply.page(catalog.books(books), request.integer("pageNo", 1), request.integer("pageSize", 10));
    }

    /**
     * book/v1.3/getGuessYourLikeList: books of the device's preferred categories first, by score;
     * with a home module's id (its link), the module's books in its order.
     */
    JsonObject guessYouLike(Request request) {
        List<Integer> liked = Catalog.categories(preferences.get(request.text("imei")));
        List<Catalog.BookData> books = request.integer("id") == null ? catalog.select(null, null, null, null, "score")
                : catalog.select(catalog.module(request).filter);
        books.sort(Comparator.comparing(book -> Catalog.categories(book.category).stream().noneMatch(liked::contains)));
        return Reply.page(catalog.books(books), request.integer("pageNo", 1), request.integer("pageSize", 10));
    }

    // ---- book detail, catalogue, progress ----

    private JsonObject bookmark(Owner owner, Catalog.BookData book) {
        Progress progress = owner == null ? null : owner.progress.get(book.id);
        Catalog.ChapterData chapter = progress == null ? null : catalog.chapters.get(progress.chapterId);
        if (chapter == null) {
            return null;
        }
        return obj("bookId", book.id, "chaptersId", chapter.id, "chapterName", chapter.name, "chapterPos", progress.chapterPos,
                "pagePos", progress.pagePos, "progress", readingProgress(owner, book) + "%", "addTime", progress.time.format(TIME));
    }

    /** book/v1.4/getBookDetail and book/v1.6/getBookDetail. */
    JsonObject bookDetail(Request request) {
        Catalog.BookData book = catalog.book(request.required("bookId"));
        Owner owner = ownerOrNull(request);
        Integer videoId = catalog.videoOf(book);
        Catalog.ChapterData first = book.chapters.get(0);
        JsonObject info = obj("id", book.id, "bookName", book.bookName, "bookAuthor", book.bookAuthor,
                "bookLogoUrl", catalog.cover(String.valueOf(book.id)), "bookSummary", book.bookSummary,
                "bookFinish", book.bookFinish, "bookNum", book.bookNum, "bookScore", book.bookScore,
                "category", book.category, "categoryStr", catalog.categoryStr(book), "hasVideo", videoId == null ? 0 : 1,
                "videoId", videoId == null ? 0 : videoId, "joinBookshelf", owner != null && owner.shelved(book.id) != null ? 1 : 0,
                "thirdAccount", book.thirdAccount, "hotVolume", book.hotVolume, "commentRemark", book.commentRemark);
        return Reply.ok(obj("bookInfo", info, "bookReadingProgress", bookmark(owner, book),
                "authorOtherBooks", catalog.books.values().stream()
                        .filter(other -> other.bookAuthor.equals(book.bookAuthor) && other.id != book.id)
                        .map(catalog::other).collect(Collectors.toList()),
                "bookReadByOther", catalog.select(null, null, null, book.category, "hot").stream()
                        .filter(other -> other.id != book.id).limit(6).map(catalog::other).collect(Collectors.toList()),
                "firstCcName", first.name, "firstCc", first.text, "lastChapters", book.chapters.get(book.chapters.size() - 1).name));
    }

    /** book/readTheDirectory: the chapters without their text, and where the reader is. */
    JsonObject directory(Request request) {
        Catalog.BookData book = catalog.book(request.required("bookId"));
        Owner owner = ownerOrNull(request);
        Progress progress = owner == null ? null : owner.progress.get(book.id);
        return Reply.ok(obj("chapterId", progress == null ? book.chapters.get(0).id : progress.chapterId,
                "chaptersContentList", book.chapters.stream().map(chapter -> catalog.chapter(chapter, false)).collect(Collectors.toList()),
                "fictionModify", book.updateTime, "joinBookshelf", owner != null && owner.shelved(book.id) != null ? 1 : 0,
                "newChapterName", book.chapters.get(book.chapters.size() - 1).name, "pageNum", book.chapters.size(),
                "whetherRemind", progress == null ? 0 : progress.whetherRemind));
    }

    private Progress saveProgress(Request request, Owner owner, Catalog.BookData book) {
        Catalog.ChapterData chapter = catalog.chapters.get(request.required("chapterId"));
        if (chapter == null || chapter.bookId != book.id) {
            throw new Reply.Refusal(0, "章节不存在");
        }
        Progress progress = new Progress();
        progress.chapterId = chapter.id;
        progress.chapterPos = request.integer("chapterPos", chapter.index);
        progress.pagePos = request.text("pagePos").isEmpty() ? "0" : request.text("pagePos");
        progress.whetherRemind = request.integer("whetherRemind", 0);
        progress.time = LocalDateTime.now();
        owner.progress.put(book.id, progress);
        owner.records.put(book.id, progress.time);
        return progress;
    }

    /** book/v1.4/saveBookReadingProgress: answers the chapter's number. */
    JsonObject saveProgress(Request request) {
        Catalog.BookData book = catalog.book(request.required("bookId"));
        Progress progress = saveProgress(request, owner(request), book);
        return Reply.ok(catalog.chapters.get(progress.chapterId).index + 1);
    }

    /** book/v1.5/saveBookReadingProgress: answers the book as its shelf item. */
    JsonObject saveProgressForShelf(Request request) {
        Catalog.BookData book = catalog.book(request.required("bookId"));
        Owner owner = owner(request);
        saveProgress(request, owner, book);
        return Reply.ok(shelfItem(owner, book));
    }

    /** account/findReadBookByMonth (30 days) and account/v1.2/findReadBookByWeek (7 days). */
    JsonObject readRecords(Request request, int days) {
        Owner owner = owner(request);
        LocalDateTime since = LocalDateTime.now().minusDays(days);
        List<JsonElement> records = owner.records.entrySet().stream().filter(entry -> entry.getValue().isAfter(since))
                .sorted(Map.Entry.<Integer, LocalDateTime>comparingByValue().reversed()).map(entry -> {
                    Catalog.BookData book = catalog.books.get(entry.getKey());
                    Progress progress = owner.progress.get(book.id);
                    return obj("id", book.id, "bookName", book.bookName, "bookAuthor", book.bookAuthor,
                            "bookLogoUrl", catalog.cover(String.valueOf(book.id)), "bookStatus", "0",
                            "lastReadTime", entry.getValue().format(TIME), "readTime", entry.getValue().format(TIME),
                            "chapterName", progress == null ? "" : catalog.chapters.get(progress.chapterId).name,
                            "readingProgress", readingProgress(owner, book),
                            "joinBookshelf", owner.shelved(book.id) != null ? 1 : 0, "beanType", 1);
                }).collect(Collectors.toList());
        return Reply.page(records, request.integer("pageNo", 1), request.integer("pageSize", 10));
    }

    JsonObject deleteReadRecords(Request request) {
        owner(request).records.clear();
        return Reply.ok(null);
    }

    // ---- bookmarks ----

    JsonObject bookmarks(Request request) {
        int bookId = request.required("bookId");
        return Reply.ok(owner(request).bookmarks.stream().filter(mark -> mark.get("bookId").getAsInt() == bookId)
                .collect(Collectors.toList()));
    }

    JsonObject saveBookmark(Request request) {
        JsonObject mark = request.json().deepCopy();
        Catalog.BookData book = catalog.book(request.required("bookId"));
        mark.addProperty("id", ++nextId);
        mark.addProperty("bookId", book.id);
        mark.addProperty("addTime", now());
        owner(request).bookmarks.add(mark);
        return Reply.ok(nextId);
    }

    JsonObject deleteBookmark(Request request) {
        int id = request.required("id");
        List<Owner> owners = new ArrayList<>(users);
        owners.addAll(devices.values());
        for (Owner owner : owners) {
            if (owner.bookmarks.removeIf(mark -> mark.get("id").getAsInt() == id)) {
                return Reply.ok(id);
            }
        }
        throw new Reply.Refusal(0, "书签不存在");
    }

    // ---- videos that know who watched them ----

    private Set<Integer> watched(Request request) {
        User user = sessions.get(request.text("sessionId"));
        return user == null ? new HashSet<>() : user.watched;
    }

    /** video/getVideoDetailList: the videos matching the conditions, starting from the one asked for. */
    JsonObject videoList(Request request) {
        Catalog.VideoData first = catalog.video(request.required("videoId"));
        List<Catalog.VideoData> videos = catalog.videos(request.get("conditions"));
        int at = Math.max(videos.indexOf(first), 0);
        Collections.rotate(videos, -at);
        Set<Integer> watched = watched(request);
        List<JsonObject> reply = videos.stream().map(video -> catalog.video(video, watched)).collect(Collectors.toList());
        watched.add(first.id);
        return Reply.ok(reply);
    }

    JsonObject moduleVideos(Request request) {
        return catalog.moduleVideos(request, watched(request));
    }

    // ---- points ----

    /** Adds points, with a line in the points detail and a reward message. */
    private void award(User user, int points, String reason) {
        user.points += points;
        user.pointRecords.add(obj("createTime", now(), "desc", reason, "points", points));
        user.rewards.add(obj("id", ++nextId, "accountId", user.userId, "isRead", 0, "time", now(),
                "msg", reason + "，获得" + points + "积分"));
    }

    /** Signs the user in for today; false when already signed in today. */
    private boolean signIn(User user) {
        LocalDate today = LocalDate.now();
        if (today.equals(user.lastSign)) {
            return false;
        }
        user.signDays = today.minusDays(1).equals(user.lastSign) ? user.signDays + 1 : 1;
        user.lastSign = today;
        award(user, rules.signIn[Math.min(user.signDays, rules.signIn.length) - 1], "连续签到" + user.signDays + "天");
        return true;
    }

    JsonObject currentPoints(Request request) {
        return Reply.ok(user(request).points);
    }

    JsonObject isSignedIn(Request request) {
        return Reply.ok(LocalDate.now().equals(user(request).lastSign) ? "1" : "0");
    }

    JsonObject sign(Request request) {
        if (!signIn(user(request))) {
            throw new Reply.Refusal(0, "今天已经签到过了");
        }
        return Reply.ok("1");
    }

    /** point/v1.5/pointCenter: the task centre; the first visit of a day signs in (isDoSign 1). */
    JsonObject pointCenter(Request request) {
        User user = user(request);
        user.newDay();
        boolean signed = signIn(user);
        boolean newbie = user.registered.isAfter(LocalDateTime.now().minusDays(rules.newbieDays));
        return Reply.ok(obj("accountId", user.userId, "points", user.points, "signDays", user.signDays,
                "isDoSign", signed ? 1 : 0, "isNewbie", newbie ? 1 : 0,
                "dailyTaskDTO", obj("dailyPoints", user.readPointsToday, "dailyShares", user.sharesToday),
                "newbieTaskDTO", obj("invitationStatus", user.inviter == null ? 0 : 1, "questionStatus", user.questionStatus,
                        "registerStatus", 2, "shareStatus", user.shareStatus, "tenStatus", user.tenStatus,
                        "twentyStatus", user.twentyStatus, "thirtyStatus", user.thirtyStatus),
                "invitationTaskDTO", obj("invitationCount", user.invited.size(), "inviteCode", user.inviteCode,
                        "invitedList", user.invited.stream().map(friend -> obj("nickname", friend.nickName,
                                "mobile", friend.mobile, "loginType", friend.loginType,
                                "addTime", friend.registered.format(TIME))).collect(Collectors.toList()))));
    }

    /** point/v1.1/checkPointEarn: "1" while a finished newbie task waits to be claimed. */
    JsonObject pointEarn(Request request) {
        User user = user(request);
        boolean waiting = user.shareStatus == 1 || user.tenStatus == 1 || user.twentyStatus == 1 || user.thirtyStatus == 1;
        return Reply.ok(waiting ? "1" : "0");
    }

    /** point/v1.1/sendEarnPoint: claims a finished newbie task: 1 share, 2/3/4 ten/twenty/thirty minutes read. */
    JsonObject earnPoints(Request request) {
        User user = user(request);
        int type = request.required("type");
        boolean claimed = false;
        if (type == 1 && user.shareStatus == 1) {
            user.shareStatus = 2;
            award(user, rules.newbieShare, "新手任务：首次分享");
            claimed = true;
        } else if (type == 2 && user.tenStatus == 1) {
            user.tenStatus = 2;
            award(user, rules.read10, "新手任务：阅读10分钟");
            claimed = true;
        } else if (type == 3 && user.twentyStatus == 1) {
            user.twentyStatus = 2;
            award(user, rules.read20, "新手任务：阅读20分钟");
            claimed = true;
        } else if (type == 4 && user.thirtyStatus == 1) {
            user.thirtyStatus = 2;
            award(user, rules.read30, "新手任务：阅读30分钟");
            claimed = true;
        }
        if (!claimed) {
            throw new Reply.Refusal(0, "任务未完成或奖励已领取");
        }
        return Reply.ok(obj("status", "1", "currentPoints", String.valueOf(user.points)));
    }

    /** point/v1.1/sendShare: a share; the first few of a day earn points, the first ever finishes the newbie task. */
    JsonObject share(Request request) {
        User user = user(request);
        user.newDay();
        user.sharesToday++;
        if (user.sharesToday <= rules.dailyShares) {
            award(user, rules.share, "分享书籍");
        }
        if (user.shareStatus == 0) {
            user.shareStatus = 1;
        }
        return Reply.ok(user.sharesToday);
    }

    /**
     * point/v1.1/sendReadTime: one more minute read. Every readMinutes minutes of a day earn
     * readPoints, up to readDailyPoints; the total finishes the 10, 20 and 30 minute newbie tasks.
     * Answers today's minutes.
     */
    JsonObject readTime(Request request) {
        User user = user(request);
        user.newDay();
        user.readMinutes++;
        user.readMinutesToday++;
        if (user.readMinutesToday % rules.readMinutes == 0 && user.readPointsToday < rules.readDailyPoints) {
            user.readPointsToday += rules.readPoints;
            award(user, rules.readPoints, "阅读" + user.readMinutesToday + "分钟");
        }
        user.tenStatus = user.tenStatus == 0 && user.readMinutes >= 10 ? 1 : user.tenStatus;
        user.twentyStatus = user.twentyStatus == 0 && user.readMinutes >= 20 ? 1 : user.twentyStatus;
        user.thirtyStatus = user.thirtyStatus == 0 && user.readMinutes >= 30 ? 1 : user.thirtyStatus;
        return Reply.ok(user.readMinutesToday);
    }

    /** point/v1.1/sendAnswerQuestion: the quiz pays once; answers 1 when it paid, 0 after that. */
    JsonObject answerQuestion(Request request) {
        User user = user(request);
        if (user.questionStatus != 0) {
            return Reply.ok(0);
        }
        user.questionStatus = 2;
        award(user, rules.quiz, "新手任务：答题");
        return Reply.ok(1);
    }

    /** Binds an inviter's code; both get points. Answers null when bound, else why not. */
    private String bindInviteCode(User user, String code) {
        User inviter = users.stream().filter(other -> other.inviteCode.equalsIgnoreCase(code)).findFirst().orElse(null);
        if (user.inviter != null) {
            return "已经绑定过邀请码了";
        } else if (inviter == null) {
            return "邀请码无效";
        } else if (inviter == user) {
            return "不能绑定自己的邀请码";
        }
        user.inviter = inviter;
        inviter.invited.add(user);
        award(user, rules.invite, "绑定邀请码");
        award(inviter, rules.inviter, "邀请好友" + user.nickName);
        return null;
    }

    /** point/v1.1/sendInviteCode, after a first login: "1" bound (or no code given), "0" refused. */
    JsonObject sendInviteCode(Request request) {
        User user = user(request);
        String code = request.text("inviteCode");
        String refusal = code.isEmpty() ? null : bindInviteCode(user, code);
        if (refusal == null) {
            return Reply.ok("1");
        }
        JsonObject reply = Reply.envelope(0, refusal);
        reply.addProperty("data", "0");
        return reply;
    }

    /** account/bandingCode, in the task centre. */
    JsonObject bandingCode(Request request) {
        User user = user(request);
        String refusal = bindInviteCode(user, request.text("inviteCode"));
        if (refusal != null) {
            throw new Reply.Refusal(0, refusal);
        }
        return Reply.ok(null);
    }

    JsonObject pointDetail(Request request) {
        List<JsonObject> records = new ArrayList<>(user(request).pointRecords);
        Collections.reverse(records);
        return Reply.page(records, request.integer("pageNo", 1), request.integer("pageSize", 10));
    }

    // ---- messages ----

    private List<Catalog.MessageData> systemMessages() {
        List<Catalog.MessageData> messages = new ArrayList<>(catalog.data.systemMessages);
        messages.sort(Comparator.comparing((Catalog.MessageData message) -> message.time).reversed());
        return messages;
    }

    private JsonObject systemSummary(User user) {
        List<Catalog.MessageData> messages = systemMessages();
        if (messages.isEmpty()) {
            return null;
        }
        long unread = messages.stream().filter(message -> !user.readSystemMessages.contains(message.id)).count();
        return obj("num", unread, "time", messages.get(0).time, "content", messages.get(0).content, "typeName", "系统消息");
    }

    private JsonObject rewardSummary(User user) {
        if (user.rewards.isEmpty()) {
            return null;
        }
        JsonObject last = user.rewards.get(user.rewards.size() - 1);
        long unread = user.rewards.stream().filter(message -> message.get("isRead").getAsInt() == 0).count();
        return obj("num", unread, "time", last.get("time"), "content", last.get("msg"), "typeName", "奖励消息");
    }

    JsonObject messageCount(Request request) {
        User user = user(request);
        JsonObject system = systemSummary(user);
        JsonObject reward = rewardSummary(user);
        long unread = (system == null ? 0 : system.get("num").getAsLong()) + (reward == null ? 0 : reward.get("num").getAsLong());
        return Reply.ok(String.valueOf(unread));
    }

    JsonObject messageSummaries(Request request) {
        User user = user(request);
        return Reply.ok(obj("sys", systemSummary(user), "reward", rewardSummary(user)));
    }

    JsonObject systemSummary(Request request) {
        return Reply.ok(systemSummary(user(request)));
    }

    JsonObject rewardSummary(Request request) {
        return Reply.ok(rewardSummary(user(request)));
    }

    /** account/message/findMessage: system messages, newest first; the page served counts as read. */
    JsonObject systemMessages(Request request) {
        User user = user(request);
        List<JsonObject> all = systemMessages().stream().map(message -> obj("id", message.id, "isDelete", 0,
                "messageContent", message.content, "sendStatus", 1, "time", message.time)).collect(Collectors.toList());
        JsonObject page = Reply.page(all, request.integer("pageNo", 1), request.integer("pageSize", 10));
        page.getAsJsonArray("data").forEach(message -> user.readSystemMessages.add(message.getAsJsonObject().get("id").getAsInt()));
        return page;
    }

    /** account/v1.1/message/findReward: reward messages, newest first; the page served counts as read. */
    JsonObject rewardMessages(Request request) {
        User user = user(request);
        List<JsonObject> all = new ArrayList<>();
        for (int i = user.rewards.size() - 1; i >= 0; i--) {
            all.add(user.rewards.get(i).deepCopy());
        }
        JsonObject page = Reply.page(all, request.integer("pageNo", 1), request.integer("pageSize", 10));
        Set<Integer> served = new HashSet<>();
        page.getAsJsonArray("data").forEach(message -> served.add(message.getAsJsonObject().get("id").getAsInt()));
        user.rewards.stream().filter(message -> served.contains(message.get("id").getAsInt()))
                .forEach(message -> message.addProperty("isRead", 1));
        return page;
    }

    // ---- feedback, reports, uploads ----

    JsonObject submitFeedback(Request request) {
        User user = user(request);
        if (request.text("content").isEmpty()) {
            throw new Reply.Refusal(0, "反馈内容不能为空");
        }
        JsonObject stored = request.json().deepCopy();
        stored.addProperty("userId", user.userId);
        stored.addProperty("time", now());
        feedback.add(stored);
        return Reply.ok(1);
    }

    JsonObject report(Request request) {
        if (request.json().size() == 0) {
            throw new Reply.Refusal(0, "参数错误");
        }
        reports.add(request.json().deepCopy());
        return Reply.ok(null);
    }

    /** aliyun/oss/getPolicy: signs the content as OSS does, "OSS key:base64(HMAC-SHA1(secret, content))". */
    JsonObject ossPolicy(Request request) {
        String content = request.get("content");
        if (content == null) {
            throw new Reply.Refusal(0, "缺少参数：content");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(OSS_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = "OSS " + OSS_ACCESS_KEY_ID + ":"
                    + Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
            signatures.add(signature);
            return Reply.ok(signature);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores an object put by the OSS client; only a request signed by getPolicy is taken. */
    boolean upload(String path, String authorization, byte[] bytes) {
        // OSS itself recomputes the signature from the request's verb, Content-MD5, Content-Type,
        // Date and resource, and rejects a stale Date. Here the header only has to equal a string
        // that getPolicy issued, so the path, body and headers are never checked against it.
        // Entries in signatures are never removed, so an issued signature can be reused
        // indefinitely.
        if (authorization == null || !signatures.contains(authorization)) {
            return false;
        }
        uploads.put(path, bytes);
        return true;
    }

    byte[] uploaded(String path) {
        return uploads.get(path);
    }
}
