/*
 * Stands in for the app's backend, which can't be had (stubs/server: started in-process by tests
 * and LaunchApp, or alone with its main). A small HTTP server on the loopback interface that
 * serves every path of the app's ApiService, ReportApi and ReaderApi, the feedback OSS policy, the
 * OSS object uploads, and the covers and media its replies link to.
 */
package com.qb.gudong.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * The server. Paths are relative to {@link #url()}. API replies are JSON envelopes (see Reply);
 * state lives in {@link #store}, which tests query.
 */
public final class BackendServer {
    /** The backend's state, for tests to read. */
    public final BackendStore store = new BackendStore();
    private final Map<String, Function<Request, JsonObject>> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(8, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        store.catalog.base = url();
        addRoutes();
    }

    /** Starts a server on 127.0.0.1 at the port, or at any free port for 0. */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Starts the server alone: the port is the first argument (default 8080). */
    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + backend.url());
    }

    private void addRoutes() {
        Catalog catalog = store.catalog;
        BackendStore s = store;
        // Books and home.
        routes.put("book/v1.4/getBanner", catalog::banners);
        routes.put("module/getIndex", catalog::modules);
        routes.put("book/getModuleBooks", catalog::moduleBooks);
        routes.put("video/getModuleVideos", s::moduleVideos);
        routes.put("book/getBookList", catalog::bookList);
        routes.put("book/v1.6/getBookList", catalog::bookList);
        routes.put("book/getBookFromShelf", catalog::chosenBooks);
        routes.put("book/getPopularList", catalog::popular);
        routes.put("book/getBookGroupByCategory", catalog::groups);
        routes.put("book/otherReaderRecommend", catalog::otherReaders);
        routes.put("book/getHotRecommend", s::hotRecommend);
        routes.put("book/v1.3/getGuessYourLikeList", s::guessYouLike);
        routes.put("book/getLeaderboard", catalog::leaderboards);
        routes.put("book/v1.6/getLeaderboardBook", catalog::leaderboardBooks);
        routes.put("book/v1.6/getLeaderboardTop10", catalog::top10);
        routes.put("book/getSearch", catalog::searchWords);
        routes.put("book/v1.5/getSearch", catalog::searchSuggestions);
        routes.put("book/getSearchBook", catalog::searchBooks);
        // A book and reading it.
        routes.put("book/v1.4/getBookDetail", s::bookDetail);
        routes.put("book/v1.6/getBookDetail", s::bookDetail);
        routes.put("book/readTheDirectory", s::directory);
        routes.put("book/findChapterContentByChapterId", catalog::chapterContent);
        routes.put("book/getBookChapterCount", catalog::chapterCount);
        routes.put("book/v1.4/saveBookReadingProgress", s::saveProgress);
        routes.put("book/v1.5/saveBookReadingProgress", s::saveProgressForShelf);
        routes.put("book/getBookmark", s::bookmarks);
        routes.put("book/saveBookmark", s::saveBookmark);
        routes.put("book/delBookmark", s::deleteBookmark);
        routes.put("config/getConfig", catalog::config);
        // Shelf and read records.
        routes.put("account/addBookshelf", s::addToShelf);
        routes.put("account/v1.5/myBookshelf", s::shelf);
        routes.put("account/deleteBookshelf", s::deleteFromShelf);
        routes.put("account/findReadBookByMonth", request -> s.readRecords(request, 30));
        routes.put("account/v1.2/findReadBookByWeek", request -> s.readRecords(request, 7));
        routes.put("account/deleteReadingRecord", s::deleteReadRecords);
        // Videos.
        routes.put("video/getVideoDetailList", s::videoList);
        routes.put("video/getVideoDetail", catalog::videoDetail);
        routes.put("video/getSearchVideo", catalog::searchVideos);
        // Login and account.
        routes.put("login/getSmsCode", s::smsCode);
        routes.put("v1.5/login", s::login);
        routes.put("login/wxAccountLogin", s::wechatLogin);
        routes.put("login/v1.5/checkWechatLogin", s::checkWechatLogin);
        routes.put("login/v1.5/bindWechatLogin", s::bindWechatLogin);
        routes.put("account/getAccountInfo", s::accountInfo);
        routes.put("account/modifyInfo", s::modifyInfo);
        routes.put("account/v1.1/updateAvatar", s::updateAvatar);
        routes.put("account/mobileBinding", s::bindPhone);
        routes.put("account/wxAccountBinding", s::bindWechat);
        routes.put("preference/addPreference", s::addPreference);
        routes.put("preference/getPreference", s::getPreference);
        // Points.
        routes.put("point/v1.1/getCurrentPoints", s::currentPoints);
        routes.put("point/v1.1/isSignIn", s::isSignedIn);
        routes.put("point/v1.1/signIn", s::sign);
        routes.put("point/v1.5/pointCenter", s::pointCenter);
        routes.put("point/v1.1/checkPointEarn", s::pointEarn);
        routes.put("point/v1.1/sendEarnPoint", s::earnPoints);
        routes.put("point/v1.1/sendShare", s::share);
        routes.put("point/v1.1/sendReadTime", s::readTime);
        routes.put("point/v1.1/sendAnswerQuestion", s::answerQuestion);
        routes.put("point/v1.1/sendInviteCode", s::sendInviteCode);
        routes.put("account/bandingCode", s::bandingCode);
        routes.put("point/v1.1/pointDetail", s::pointDetail);
        // Messages.
        routes.put("account/v1.1/message/allMessageCount", s::messageCount);
        routes.put("account/v1.5/message/findMessageCountAll", s::messageSummaries);
        routes.put("account/v1.1/message/findMessageCountByAccount", s::systemSummary);
        routes.put("account/v1.1/message/findRewardCountByAccount", s::rewardSummary);
        routes.put("account/message/findMessage", s::systemMessages);
        routes.put("account/v1.1/message/findReward", s::rewardMessages);
        // Feedback, reports, OSS and the app itself.
        routes.put("account/feedback/submit", s::submitFeedback);
        routes.put("datastatis/reportStatis", s::report);
        routes.put("aliyun/oss/getPolicy", s::ossPolicy);
        routes.put("app/v1.2/getSystemParam", catalog::systemParams);
        routes.put("app/v1.4/getVersionUpdate", catalog::version);
        routes.put("app/v1.2/getHotFix", catalog::hotFix);
    }

    private void handle(HttpExchange exchange) {
        try {
            Request request = Request.read(exchange);
            Function<Request, JsonObject> route = routes.get(request.path);
            if (route != null && !"PUT".equals(request.method)) {
                JsonObject reply;
                synchronized (store) {
                    try {
                        store.checkSession(request);
                        reply = route.apply(request);
                    } catch (Reply.Refusal refusal) {
                        reply = refusal.reply();
                    }
                }
                send(exchange, 200, "application/json;charset=UTF-8", Reply.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(request.method)) {
                put(exchange, request);
            } else {
                get(exchange, request.path);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try {
                send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // The client has gone.
            }
        } finally {
            exchange.close();
        }
    }

    /** An OSS PutObject (path style: bucket/objectKey), answered as OSS does with an ETag. */
    private void put(HttpExchange exchange, Request request) throws IOException {
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        if (!store.upload(request.path, request.authorization, request.body)) {
            // Any Authorization this server did not issue gets a 403 AccessDenied here, whereas
            // OSS answers a signature that fails its check with a 403 SignatureDoesNotMatch.
            send(exchange, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                    + "<Message>The request signature was not issued by getPolicy.</Message></Error>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(request.body)));
            exchange.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        send(exchange, 200, null, new byte[0]);
    }

    /** Uploaded objects, generated covers (cover/NAME.png), videos and the update (media/NAME), web pages (h5/NAME). */
    private void get(HttpExchange exchange, String path) throws IOException {
        byte[] bytes = store.uploaded(path);
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        if (bytes == null && path.matches("cover/[\\w-]+\\.png")) {
            bytes = store.catalog.coverImage(path.substring("cover/".length(), path.length() - ".png".length()));
        } else if (bytes == null && path.startsWith("media/")) {
            bytes = store.catalog.media(path.substring("media/".length()));
            type = path.endsWith(".mp4") ? "video/mp4" : "application/vnd.android.package-archive";
        } else if (bytes == null && path.startsWith("h5/")) {
            String page = store.catalog.page(path.substring("h5/".length()));
            bytes = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        }
        if (bytes == null) {
            send(exchange, 404, "application/json;charset=UTF-8",
                    Reply.GSON.toJson(Reply.envelope(0, "没有这个地址：" + path)).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, bytes);
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
