/*
 * Part of the stand-in for the app's backend (stubs/server, used by tests and LaunchApp only; the
 * real backend can't be had). The catalogue: books, chapters, home modules, banners, rankings and
 * videos from data.json, and every query over them that needs no account.
 */
package com.qb.gudong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.qb.gudong.server.Reply.obj;

/**
 * Loads data.json once, in the constructor, and then answers requests from memory. Each handler
 * reads a Request and builds its answer through Reply, with page, ok or a Refusal. The instance
 * keeps three pieces of shared state: base, which prefixes every URL it builds; rotation, which
 * remembers the last "换一换" page for each module; and images, which caches the generated covers.
 * rotation is a single map for every caller, so one client's "换一换" moves the page that every other
 * client sees next.
 */
final class Catalog {

    /** The shape of data.json; field names are its keys. */
    static final class Data {
        /**
         * Looked up directly by category id, as in categoryNames.get(id). The list must therefore
         * reach index 30 for the male ids 21..30, and index 0 is never used for a category.
         */
        List<String> categoryNames;
        List<BookData> books;
        List<ModuleData> modules;
        List<BannerData> banners;
        List<BoardData> leaderboards;
        List<VideoData> videos;
        List<MessageData> systemMessages;
        Points points;
        JsonObject version;
        JsonObject systemParams;
        Map<String, String> config;
        String hotFix;
    }

    static final class BookData {
        int id;
        String bookName;
        String bookAuthor;
        /** Comma-separated category ids: 1..10 female, 21..30 male. */
        String category;
        /** 0 finished, 1 still being written. */
        int bookFinish;
        /** Length in units of ten thousand characters. */
        int bookNum;
        float bookScore;
        int hotVolume;
        int studyingVolume;
        String updateTime;
        String thirdAccount;
        String bookSummary;
        String commentRemark;
        /**
         * The position of each chapter in this list fixes its id and its chapterOrders.
         */
        List<ChapterData> chapters;
    }

    static final class ChapterData {
        String name;
        String text;
        /**
         * Gson skips transient fields, so these three are never read from data.json. The
         * constructor fills them in.
         */
        transient int id;
        transient int bookId;
        transient int index;
    }

    static final class ModuleData {
        int id;
        int pageType;
        int order;
        int modelType;
        int styleType;
        int act_type;
        int showType;
        int pageSize;
        String title;
        String commentState;
        Filter filter;
        JsonArray leaderboardParam;
    }

    /** Which books a module or a ranking shows; a null field does not filter. */
    static final class Filter {
        Integer gender;
        Integer bookFinish;
        String category;
        String order;
    }

    static final class BannerData {
        int id;
        int pageType;
        int bookId;
        String type;
        String name;
        String url;
        String bgColor;
    }

    static final class BoardData {
        int id;
        String name;
        String introduction;
        String order;
        Integer bookFinish;
    }

    static final class VideoData {
        int id;
        int bookId;
        String createTime;
    }

    static final class MessageData {
        int id;
        String time;
        String content;
    }

    /** The points rules. */
    static final class Points {
        int[] signIn;
        int share;
        int dailyShares;
        int readMinutes;
        int readPoints;
        int readDailyPoints;
        int newbieShare;
        int quiz;
        int read10;
        int read20;
        int read30;
        int invite;
        int inviter;
        int newbieDays;
    }

    final Data data;
    /**
     * Keeps the books in data.json order. select sorts its results anyway and breaks ties by id,
     * so this order does not show in its answers.
     */
    final Map<Integer, BookData> books = new LinkedHashMap<>();
    /**
     * Keyed by the chapter ids the constructor derives, which is the chapterId the app sends.
     */
    final Map<Integer, ChapterData> chapters = new HashMap<>();
    /** The base URL the server answers on; every URL in a reply is absolute. */
    String base = "http://127.0.0.1/";
    /** Module id to the page its last "换一换" (a request with an empty pageNo) served. */
    private final Map<Integer, Integer> rotation = new HashMap<>();
    /**
     * Generated cover PNGs, cached by name. computeIfAbsent builds each name's image only once.
     */
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    Catalog() {
        // The file must sit in the same package folder as Catalog on the class path. When it is
        // missing, construction fails with no fallback data.
        try (InputStream in = Catalog.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IllegalStateException("data.json is not on the class path next to Catalog");
            }
            data = Reply.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (BookData book : data.books) {
            books.put(book.id, book);
            for (int i = 0; i < book.chapters.size(); i++) {
                ChapterData chapter = book.chapters.get(i);
                // The third chapter of book 7 (i = 2) gets id 7 * 1000 + 2 + 1 = 7003. Ids stay
                // distinct while every book has at most 999 chapters.
                chapter.id = book.id * 1000 + i + 1;
                chapter.bookId = book.id;
                chapter.index = i;
                chapters.put(chapter.id, chapter);
            }
        }
    }

    BookData book(int id) {
        BookData book = books.get(id);
        if (book == null) {
            // A Refusal with code 0 and a message for the app in place of the data.
            // book(request.required("bookId")) callers rely on this for unknown ids.
            throw new Reply.Refusal(0, "书籍不存在");
        }
        return book;
    }

    // ---- books ----

    /** The ids of a comma-separated list; parts that are not numbers (such as "null") are left out. */
    static List<Integer> categories(String categories) {
        List<Integer> ids = new ArrayList<>();
        // A null list gives no ids. For "3, null,22" the parts are trimmed, "null" is skipped, and
        // the result is [3, 22].
        for (String id : categories == null ? new String[0] : categories.split(",")) {
            if (id.trim().matches("\\d+")) {
                ids.add(Integer.valueOf(id.trim()));
            }
        }
        return ids;
    }

    /** 1 male, 2 female, from the book's first category (male ids are above 20). */
    static int gender(BookData book) {
        // For "21,3" the first id is 21, which is above 20, so the book is male (1). The book
        // needs at least one numeric category, or get(0) throws.
        return categories(book.category).get(0) > 20 ? 1 : 2;
    }

    String categoryStr(BookData book) {
        // Each id becomes the name at that index of categoryNames. For "1,3" the result is the
        // names at 1 and 3, joined by a comma.
        return categories(book.category).stream().map(data.categoryNames::get).collect(Collectors.joining(","));
    }

    String cover(String name) {
        // For name "12" this gives base + "cover/12.png". The banner, board and video covers use
        // the same scheme with a prefix, such as "banner-4".
        return base + "cover/" + name + ".png";
    }

    /** Length bands of the filters: 1 below 20万, 2 from 20万 to 100万, 3 above 100万. */
    static boolean inBand(BookData book, int band) {
        // bookNum 19 is band 1, 20 and 100 are band 2, and 101 is band 3. Any band other than 1 or
        // 2 falls through to the third test, which is why select drops out-of-range bands before
        // calling this.
        return band == 1 ? book.bookNum < 20 : band == 2 ? book.bookNum >= 20 && book.bookNum <= 100 : book.bookNum > 100;
    }

    static Comparator<BookData> order(String order) {
        Comparator<BookData> comparator;
        // Each text order has a numeric alias the app may send ("2" score, "3" new). Negating the
        // key gives descending order.
        if ("score".equals(order) || "2".equals(order)) {
            comparator = Comparator.comparingDouble(book -> -book.bookScore);
        } else if ("new".equals(order) || "3".equals(order)) {
            // updateTime is compared as text, newest first. This only orders by date when every
            // value has the same fixed-width format.
            comparator = Comparator.comparing((BookData book) -> book.updateTime).reversed();
        } else if ("studying".equals(order)) {
            comparator = Comparator.comparingInt(book -> -book.studyingVolume);
        } else {
            // null and any unknown order fall back to most hot first.
            comparator = Comparator.comparingInt(book -> -book.hotVolume);
        }
        // Ties go to the lower id, so equal books always come out in the same order and paging is
        // repeatable.
        return comparator.thenComparingInt(book -> book.id);
    }

    /**
     * The books passing every given filter, in the given order. A null filter passes all, and so
     * does a gender other than 1 or 2 and a band other than 1 to 3 (the app sends -1 for none).
     */
    List<BookData> select(Integer gender, Integer finish, Integer band, String categories, String order) {
        // An empty wanted list means no category filter. Otherwise a book passes when it shares
        // any one id, so wanted [3] accepts a book with "3,5".
        List<Integer> wanted = categories(categories);
        return books.values().stream()
                .filter(book -> gender == null || gender < 1 || gender > 2 || gender(book) == gender)
                .filter(book -> finish == null || book.bookFinish == finish)
                .filter(book -> band == null || band < 1 || band > 3 || inBand(book, band))
                .filter(book -> wanted.isEmpty() || categories(book.category).stream().anyMatch(wanted::contains))
                .sorted(order(order))
                .collect(Collectors.toList());
    }

    /**
     * Filter has no length band, so module and ranking lists never filter by length.
     */
    List<BookData> select(Filter filter) {
        return filter == null ? select(null, null, null, null, null)
                : select(filter.gender, filter.bookFinish, null, filter.category, filter.order);
    }

    JsonObject book(BookData book) {
        // Several fields repeat one value: readingVolume and realReadingVolume both carry
        // studyingVolume, and realBookScore is bookScore as a string.
        return obj("id", book.id, "bookName", book.bookName, "bookAuthor", book.bookAuthor,
                "bookLogoUrl", cover(String.valueOf(book.id)), "bookSummary", book.bookSummary,
                "bookFinish", book.bookFinish, "bookNum", book.bookNum, "bookScore", book.bookScore,
                "realBookScore", String.valueOf(book.bookScore), "bookStatus", 0, "category", book.category,
                "categoryStr", categoryStr(book), "hotVolume", book.hotVolume, "studyingVolume", book.studyingVolume,
                "readingVolume", book.studyingVolume, "realReadingVolume", book.studyingVolume,
                "commentRemark", book.commentRemark, "numChapters", book.chapters.size(),
                "updateTime", book.updateTime, "thirdAccount", book.thirdAccount, "beanType", 1);
    }

    List<JsonElement> books(List<BookData> books) {
        return books.stream().map(this::book).collect(Collectors.toList());
    }

    JsonObject other(BookData book) {
        return obj("id", book.id, "bookName", book.bookName, "bookLogoUrl", cover(String.valueOf(book.id)));
    }

    /** book/getBookList and book/v1.6/getBookList. */
    JsonObject bookList(Request request) {
        // The app's bookNum parameter is the length band (1..3), not a length.
        return Reply.page(books(select(request.integer("gender"), request.integer("bookFinish"), request.integer("bookNum"),
                request.get("category"), request.get("orderType"))), request.integer("pageNo", 1), request.integer("pageSize", 20));
    }

    /** book/getBookFromShelf: type 3 popular this week, 4 chosen for girls, 5 chosen for boys. */
    JsonObject chosenBooks(Request request) {
        int type = request.integer("type", 3);
        // Types 4 and 5 are the female and male books by score. Any other type, including 3, gets
        // all books by heat.
        List<BookData> chosen = type == 4 ? select(2, null, null, null, "score")
                : type == 5 ? select(1, null, null, null, "score") : select(null, null, null, null, "hot");
        // The offset is clamped into [0, size] before paging. With 12 books an offset of 50 gives
        // an empty list and -3 gives 0. pageNo then counts from the offset.
        int offset = Math.min(Math.max(request.integer("offset", 0), 0), chosen.size());
        return Reply.page(books(chosen.subList(offset, chosen.size())), request.integer("pageNo", 1), request.integer("pageSize", 10));
    }

    JsonObject popular(Request request) {
        // Always the first ten of the gender's books by heat; pageNo and pageSize from the request
        // are not read.
        return Reply.page(books(select(request.integer("gender"), null, null, null, "hot")), 1, 10);
    }

    /** book/getBookGroupByCategory: the gender's categories, each with its most read books. */
    JsonObject groups(Request request) {
        int gender = request.integer("gender", 2);
        JsonArray groups = new JsonArray();
        // Gender 1 walks categories 21..30, and every other value walks the female ids 1..10.
        for (int id = gender == 1 ? 21 : 1; id <= (gender == 1 ? 30 : 10); id++) {
            List<JsonElement> top = books(select(null, null, null, String.valueOf(id), "hot"));
            // Each group holds at most three books, the hottest ones that have that id among their
            // categories.
            groups.add(obj("category", String.valueOf(id), "categoryName", data.categoryNames.get(id),
                    "books", top.subList(0, Math.min(3, top.size()))));
        }
        return Reply.ok(groups);
    }

    JsonObject otherReaders(Request request) {
        BookData book = book(request.required("bookId"));
        // Without a category parameter the book's own categories are used. Any shared category
        // then counts, and the book itself is left out before taking six.
        String category = request.text("category").isEmpty() ? book.category : request.text("category");
        return Reply.ok(select(null, null, null, category, "hot").stream().filter(other -> other.id != book.id)
                .limit(6).map(this::other).collect(Collectors.toList()));
    }

    // ---- search ----

    List<BookData> search(String keyword) {
        // Null or blank keywords give an empty list instead of every book. Otherwise the match is
        // a case-insensitive substring of the title or the author, hottest first.
        String key = keyword == null ? "" : keyword.trim().toLowerCase();
        if (key.isEmpty()) {
            return new ArrayList<>();
        }
        return books.values().stream()
                .filter(book -> book.bookName.toLowerCase().contains(key) || book.bookAuthor.toLowerCase().contains(key))
                .sorted(order("hot")).collect(Collectors.toList());
    }

    /** Suggestions: matching titles (bookOwn 1, opening the book), then matching authors (bookOwn 0). */
    List<JsonObject> suggestions(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        Set<String> authors = new HashSet<>();
        List<BookData> matches = search(keyword);
        // Derived the same way as in search, so the title and author checks below agree with the
        // filter search applied.
        String key = keyword.trim().toLowerCase();
        for (BookData book : matches) {
            if (book.bookName.toLowerCase().contains(key)) {
                found.add(obj("bookId", book.id, "bookOwn", 1, "contValue", book.bookName, "realReadingVolume", book.studyingVolume));
            }
        }
        for (BookData book : matches) {
            // authors.add is false for a name already taken, so each author appears once, on their
            // hottest matching book. Titles are not deduplicated.
            if (book.bookAuthor.toLowerCase().contains(key) && authors.add(book.bookAuthor)) {
                found.add(obj("bookId", book.id, "bookOwn", 0, "contValue", book.bookAuthor, "realReadingVolume", book.studyingVolume));
            }
        }
        // Titles come first, so once there are ten title matches no author suggestions appear at
        // all.
        return found.subList(0, Math.min(10, found.size()));
    }

    JsonObject searchWords(Request request) {
        // Only the suggestion texts, with no ids or bookOwn flags.
        return Reply.ok(suggestions(request.text("search")).stream().map(item -> item.get("contValue")).collect(Collectors.toList()));
    }

    JsonObject searchSuggestions(Request request) {
        return Reply.ok(suggestions(request.text("search")));
    }

    JsonObject searchBooks(Request request) {
        return Reply.page(books(search(request.get("search"))), request.integer("pageNo", 1), request.integer("pageSize", 10));
    }

    // ---- chapters ----

    JsonObject chapter(ChapterData chapter, boolean withText) {
        BookData book = books.get(chapter.bookId);
        // With withText false the content is null, but chapterContentCounts still gives the text
        // length. chapterOrders is 1-based, so index 2 becomes 3.
        return obj("id", chapter.id, "bookId", String.valueOf(chapter.bookId), "chapterName", chapter.name,
                "chapterContent", withText ? chapter.text : null, "chapterOrders", chapter.index + 1,
                "chapterContentCounts", chapter.text.length(), "addDate", book.updateTime, "updateDate", book.updateTime,
                "isDelete", 0, "txtIsCharge", 0, "chapterPrice", 0, "buyNum", 0);
    }

    JsonObject chapterContent(Request request) {
        // The chapterId must be the derived id, such as 7003, not a position within the book.
        ChapterData chapter = chapters.get(request.required("chapterId"));
        if (chapter == null) {
            throw new Reply.Refusal(0, "章节不存在");
        }
        return Reply.ok(chapter(chapter, true));
    }

    JsonObject chapterCount(Request request) {
        return Reply.ok(book(request.required("bookId")).chapters.size());
    }

    // ---- home: banners and modules ----

    JsonObject banners(Request request) {
        int pageType = request.integer("type", 1);
        // Only banners whose pageType equals the request's type (default 1) are listed.
        return Reply.ok(data.banners.stream().filter(banner -> banner.pageType == pageType).map(banner -> obj(
                "id", banner.id, "bookId", banner.bookId, "name", banner.name, "type", banner.type,
                "url", "1".equals(banner.type) ? base + "h5/banner-" + banner.id + ".html" : banner.url,
                "bannerLogoUrl", cover("banner-" + banner.id), "bgColor", banner.bgColor)).collect(Collectors.toList()));
    }

    /**
     * The module's param: a suffix the app prefixes with "book" (or "video" for a video module). A
     * guess-you-like module (modelType 6) links to the guess-you-like list of the requesting device.
     */
    static String param(ModuleData module, String imei) {
        if (module.modelType == 6) {
            // The device imei is URL-encoded because it goes inside the query string the app will
            // request.
            return String.format("/v1.3/getGuessYourLikeList?imei=%s&id=%d&pageNo=1&pageSize=%d",
                    URLEncoder.encode(imei, StandardCharsets.UTF_8), module.id, module.pageSize);
        }
        // Module 5 with modelType 4 and pageSize 6 gives
        // "/getModuleVideos?id=5&pageNo=1&pageSize=6". The app adds the "video" prefix.
        return String.format("/%s?id=%d&pageNo=1&pageSize=%d", module.modelType == 4 ? "getModuleVideos" : "getModuleBooks",
                module.id, module.pageSize);
    }

    JsonObject modules(Request request) {
        int pageType = request.integer("type", 1);
        // Modules for the requested page type, in ascending order value.
        return Reply.ok(data.modules.stream().filter(module -> module.pageType == pageType)
                .sorted(Comparator.comparingInt(module -> module.order)).map(module -> obj(
                        "id", module.id, "type", pageType, "order", module.order, "modelType", module.modelType,
                        "styleType", module.styleType, "act_type", module.act_type, "showType", module.showType,
                        "title", module.title, "commentState", module.commentState, "param", param(module, request.text("imei")),
                        "leaderboardParam", module.leaderboardParam == null ? null : module.leaderboardParam.toString()))
                .collect(Collectors.toList()));
    }

    ModuleData module(Request request) {
        int id = request.required("id");
        // The first module in data.json with the requested id.
        return data.modules.stream().filter(module -> module.id == id).findFirst()
                .orElseThrow(() -> new Reply.Refusal(0, "模块不存在"));
    }

    /**
     * The page asked for; an empty pageNo ("换一换") serves the page after the one the last such
     * request served, round the module's pages.
     */
    int pageNo(Request request, ModuleData module, int count) {
        Integer pageNo = request.integer("pageNo");
        if (pageNo != null) {
            // An explicit pageNo is used as given, even when it lies past the last page.
            return pageNo;
        }
        int size = request.integer("pageSize", module.pageSize);
        // Pages are rounded up, and there is never fewer than one, so an empty module still
        // rotates on page 1.
        int pages = Math.max(1, (count + size - 1) / size);
        // With 13 books and size 6 there are 3 pages. Since the stored value starts at 1, the
        // first "换一换" serves 2, then 3, then 1.
        int next = rotation.getOrDefault(module.id, 1) % pages + 1;
        rotation.put(module.id, next);
        return next;
    }

    /** book/getModuleBooks: the books of a home module, paged. */
    JsonObject moduleBooks(Request request) {
        ModuleData module = module(request);
        List<JsonElement> all = books(select(module.filter));
        // The same pageSize is used to count pages in pageNo and to cut the page here, so the
        // rotation lines up with the pages served.
        return Reply.page(all, pageNo(request, module, all.size()), request.integer("pageSize", module.pageSize));
    }

    /** video/getModuleVideos: the videos of a home video module, paged. */
    JsonObject moduleVideos(Request request, Set<Integer> watched) {
        ModuleData module = module(request);
        // Only the gender part of a video module's filter applies. Its category, finish and order
        // are ignored, and the videos stay in data.json order.
        Integer gender = module.filter == null ? null : module.filter.gender;
        List<JsonElement> all = data.videos.stream().filter(video -> gender == null || gender(books.get(video.bookId)) == gender)
                .map(video -> video(video, watched)).collect(Collectors.toList());
        return Reply.page(all, pageNo(request, module, all.size()), request.integer("pageSize", module.pageSize));
    }

    // ---- rankings ----

    BoardData board(int id) {
        return data.leaderboards.stream().filter(board -> board.id == id).findFirst()
                .orElseThrow(() -> new Reply.Refusal(0, "榜单不存在"));
    }

    /** A ranking's books for a sex: 0 everyone, 1 male, 2 female. */
    List<BookData> ranked(BoardData board, int sex) {
        // Sex 0, like any value outside 1..2, means no gender filter in select.
        return select(sex, board.bookFinish, null, null, board.order);
    }

    JsonObject leaderboards(Request request) {
        return Reply.ok(data.leaderboards.stream().map(board -> obj("id", board.id, "name", board.name,
                "introduction", board.introduction, "img", cover("board-" + board.id), "param", String.valueOf(board.id)))
                .collect(Collectors.toList()));
    }

    JsonObject leaderboardBooks(Request request) {
        BoardData board = board(request.required("id"));
        return Reply.page(books(ranked(board, request.integer("sex", 0))), request.integer("pageNo", 1), request.integer("pageSize", 30));
    }

    /** The first ranking that has the book in its top ten, with its place; no data when none has. */
    JsonObject top10(Request request) {
        BookData book = book(request.required("bookId"));
        for (BoardData board : data.leaderboards) {
            // indexOf compares by equals. BookData does not override it, so this finds the same
            // object, which works because select returns the objects held in books. Place 0 is
            // reported as orderNum 1.
            int place = ranked(board, 0).indexOf(book);
            if (place >= 0 && place < 10) {
                // Boards are checked in data.json order, so a book in several top tens is reported
                // for the first one only.
                return Reply.ok(obj("leaderboardName", board.name, "orderNum", place + 1));
            }
        }
        return Reply.ok(null);
    }

    // ---- videos ----

    VideoData video(int id) {
        return data.videos.stream().filter(video -> video.id == id).findFirst()
                .orElseThrow(() -> new Reply.Refusal(0, "视频不存在"));
    }

    Integer videoOf(BookData book) {
        // The first video of the book, or null when it has none.
        return data.videos.stream().filter(video -> video.bookId == book.id).map(video -> video.id).findFirst().orElse(null);
    }

    JsonObject video(VideoData video, Set<Integer> watched) {
        BookData book = books.get(video.bookId);
        return obj("id", video.id, "bookId", book.id, "bookName", book.bookName, "bookAuthor", book.bookAuthor,
                "bookSummary", book.bookSummary, "bookLogoUrl", cover(String.valueOf(book.id)), "category", book.category,
                "categoryStr", categoryStr(book), "isWatched", watched.contains(video.id) ? 1 : 0,
                "videoUrl", base + "media/video-" + video.id + ".mp4", "videoLogoUrl", cover("video-" + video.id),
                "videoDefaultImg", cover("video-" + video.id), "videoSharePage", base + "h5/video-" + video.id + ".html",
                "beanType", 1);
    }

    /** The videos whose book's name, author or categories contain the conditions (all when empty). */
    List<VideoData> videos(String conditions) {
        String key = conditions == null ? "" : conditions.trim();
        // Unlike search, this match is case-sensitive. An empty key matches every video, because
        // contains("") is always true.
        return data.videos.stream().filter(video -> {
            BookData book = books.get(video.bookId);
            return book.bookName.contains(key) || book.bookAuthor.contains(key) || categoryStr(book).contains(key);
        }).collect(Collectors.toList());
    }

    JsonObject videoDetail(Request request) {
        // The watched set is always empty here, so the detail reports isWatched 0.
        return Reply.ok(video(video(request.required("videoId")), new HashSet<>()));
    }

    /** video/getSearchVideo: orderType 0 recommended (data order), 1 most read book first, 2 newest first. */
    JsonObject searchVideos(Request request) {
        List<VideoData> found = videos(request.get("conditions"));
        String order = request.text("orderType");
        if ("1".equals(order)) {
            // List.sort is stable, so videos of books with equal heat keep their data.json order.
            found.sort(Comparator.comparingInt(video -> -books.get(video.bookId).hotVolume));
        } else if ("2".equals(order)) {
            // createTime is compared as text, newest first, just as updateTime is for books.
            found.sort(Comparator.comparing((VideoData video) -> video.createTime).reversed());
        }
        return Reply.page(found.stream().map(video -> video(video, new HashSet<>())).collect(Collectors.toList()),
                request.integer("pageNo", 1), request.integer("pageSize", 10));
    }

    // ---- app ----

    JsonObject systemParams(Request request) {
        return Reply.ok(data.systemParams);
    }

    /** The newer version when the caller's (a dotted version name) is older; no data otherwise. */
    JsonObject version(Request request) {
        // The latest version is a dotted version name stored as versionCode, and the caller's
        // value is compared to it part by part.
        String latest = data.version.get("versionCode").getAsString();
        // For a caller on "1.2" with latest "1.10", the second parts compare as 2 < 10, so the
        // caller is older and gets the update.
        if (compareVersions(request.text("versionCode"), latest) >= 0) {
            return Reply.ok(null);
        }
        // Works on a copy so that data.version keeps the relative apkUrl. Without it each call
        // would prefix base again, and media() matches against the stored relative value.
        JsonObject version = data.version.deepCopy();
        version.addProperty("apkUrl", base + version.get("apkUrl").getAsString());
        return Reply.ok(version);
    }

    static int compareVersions(String left, String right) {
        String[] a = left.split("\\.");
        String[] b = right.split("\\.");
        // A missing part counts as 0, so "1.2" equals "1.2.0". The first differing part decides.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int number(String part) {
        // Keeps only the leading digits: "3-beta" gives 3, and "beta" gives the empty string,
        // which counts as 0.
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    JsonObject hotFix(Request request) {
        return Reply.ok(data.hotFix);
    }

    JsonObject config(Request request) {
        // Any key that is not in data.json's config map is refused instead of answered with null.
        String value = data.config.get(request.text("key"));
        if (value == null) {
            throw new Reply.Refusal(0, "没有这项配置");
        }
        return Reply.ok(value);
    }

    // ---- files the server makes itself ----

    /** A plain one-colour PNG for any cover name, its colour taken from the name. */
    byte[] coverImage(String name) {
        return images.computeIfAbsent(name, key -> {
            BufferedImage image = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
            // The hue comes from the low 16 bits of the name's hashCode, so the same name always
            // gets the same colour. Saturation and brightness are fixed.
            int rgb = Color.HSBtoRGB((key.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                // Writing a PNG to memory only throws when ImageIO fails, and then it is wrapped
                // unchecked inside computeIfAbsent.
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return png.toByteArray();
        });
    }

    /**
     * The bytes of a video or of the update package, or null for any other name. They need not
     * decode: the app's player runs on an emulated media player.
     */
    byte[] media(String name) {
        // apkUrl is stored relative and begins with "media/". The requested name is compared with
        // the rest of it, or with a video file name such as "video-3.mp4".
        boolean known = name.equals(data.version.get("apkUrl").getAsString().substring("media/".length()))
                || data.videos.stream().anyMatch(video -> name.equals("video-" + video.id + ".mp4"));
        // Known names get the same text line repeated 64 times, and unknown names get null.
        return known ? ("stand-in media " + name + "\n").repeat(64).getBytes(StandardCharsets.UTF_8) : null;
    }

    /** The web page of an h5 banner or a video share link, or null. */
    String page(String name) {
        String title = null;
        for (BannerData banner : data.banners) {
            // A later banner with a matching name replaces an earlier one.
            if (name.equals("banner-" + banner.id + ".html")) {
                title = banner.name;
            }
        }
        for (VideoData video : data.videos) {
            // Checked after the banners, so if a name matched both, the video's book title would
            // win.
            if (name.equals("video-" + video.id + ".html")) {
                title = books.get(video.bookId).bookName;
            }
        }
        // The title goes into the page as it is, once in the head and once as the heading.
        return title == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1></body></html>";
    }
}
