package com.dravara.gudong.ui.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qb.gudong.server.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Test support: what a user did before a test starts (log in, put a book on a shelf), done on the
 * backend stand-in the tests run (its URL is the "app.api.url" setting).
 */
public final class StandIn {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private StandIn() {
    }

    /**
     * Logs the phone in with the SMS code the stand-in issued; returns the new session id.
     */
    public static String login(BackendServer server, String mobile) {
        post("login/getSmsCode", new FormBody.Builder().add("mobile", mobile).build());
        String code = server.store.lastSmsCode(mobile);
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("authCode", code);
        JsonObject reply = post("v1.5/login", RequestBody.create(MediaType.get("application/json;charset=UTF-8"), body.toString()));
        return reply.getAsJsonObject("data").get("sessionId").getAsString();
    }

    /**
     * Logs a WeChat account in (an account with no phone); returns the new session id.
     */
    public static String wechatLogin(String uId, String nickname) {
        JsonObject reply = post("login/wxAccountLogin", new FormBody.Builder()
                .add("uId", uId).add("nickname", nickname).add("photo", "").add("sex", "1").build());
        return reply.getAsJsonObject("data").get("sessionId").getAsString();
    }

    /**
     * Puts the book on the session's shelf, or on the device's when sessionId is null.
     */
    public static void addToShelf(String imei, String sessionId, int bookId) {
        FormBody.Builder form = new FormBody.Builder().add("bookId", String.valueOf(bookId)).add("imei", imei);
        if (sessionId != null) {
            form.add("sessionId", sessionId);
        }
        post("account/addBookshelf", form.build());
    }

    private static JsonObject post(String path, RequestBody body) {
        Request request = new Request.Builder().url(System.getProperty("app.api.url") + path).post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (reply.get("status").getAsInt() != 1) {
                throw new IllegalStateException(path + ": " + reply);
            }
            return reply;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
