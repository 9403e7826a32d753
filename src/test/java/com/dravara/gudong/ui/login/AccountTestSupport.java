package com.dravara.gudong.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dravara.common.AppPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.server.BackendServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Makes accounts on the backend stand-in for the account tests, by its own HTTP endpoints, and taps
 * views as a user does.
 */
public final class AccountTestSupport {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 10_000_000));

    private AccountTestSupport() {
    }

    /** The screens drop a second tap within 800 ms, so each test tap waits that long first. */
    public static void tap(View view) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * FileProvider keeps the directories of its roots in a static cache, and the host gives each
     * test new directories: a test that shares files forgets the last test's roots first.
     */
    public static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Asks the login page for a code as a user does; returns the code the stand-in issued. */
    public static String requestCode(BackendServer server, LoginActivity activity, String phone) {
        activity.mPhoneEdt.setText(phone);
        tap(activity.mGetVerifyCodeTv);
        AppTestBase.idleUntil(() -> server.store.lastSmsCode(phone) != null);
        return server.store.lastSmsCode(phone);
    }

    /** Logs the phone in on the login page as a user does, until the app keeps the session. */
    public static void logIn(BackendServer server, LoginActivity activity, String phone) {
        activity.mCodeEdit.setText(requestCode(server, activity, phone));
        tap(activity.mLoginTv);
        AppTestBase.idleUntil(() -> !AppPreferences.getInstance().getSessionId().isEmpty());
    }

    /** A phone number no other test uses in this JVM. */
    public static String newPhone() {
        return "138" + String.format("%08d", NEXT.incrementAndGet() % 100_000_000);
    }

    /** A WeChat openid no other test uses in this JVM. */
    public static String newOpenId() {
        return "wx-test-" + NEXT.incrementAndGet();
    }

    /** Logs a WeChat account in (made on first use), with no phone; returns the session id. */
    public static String wechatLogin(BackendServer server, String openId) {
        return post(server, "login/wxAccountLogin", "uId", openId, "nickname", "微信" + openId.hashCode() % 1000)
                .getAsJsonObject("data").get("sessionId").getAsString();
    }

    /** Posts a form to the stand-in and returns its JSON reply. */
    public static JsonObject post(BackendServer server, String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path).post(body.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
