/*
 * Drives the WeChat login path with Robolectric, with the static test identity set on UMShareAPI
 * deciding what the WeChat button yields. With no identity, LoginActivity shows a toast. For an
 * unknown openid it opens FreshBindPhoneActivity, and for a known one it logs in by itself. The
 * test server's store is then read for the account behind the session id that AppPreferences
 * saved. The identity is static, so the @After method clears it after every test. Binding a phone
 * needs the SMS code, which is read back from the store once the code request has reached it.
 */
package com.dravara.gudong.ui.login;

import static com.dravara.gudong.ui.login.AccountTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravara.common.AppPreferences;
import com.google.gson.JsonObject;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class WechatLoginTest extends AppTestBase {

    /**
     * Runs after every test, so a static identity left by one test cannot make the WeChat button
     * succeed in another, such as the one that expects the not-installed toast.
     */
    @After
    public void takeIdentityAway() {
        UMShareAPI.setTestIdentity(null);
    }

    /**
     * Builds the profile map the login code reads. The display name comes from the openid length,
     * so a 12-character openid gives 读者12. The avatar URL embeds the openid itself.
     */
    private static void signInToWechatAs(String openId, String gender) {
        Map<String, String> identity = new HashMap<>();
        identity.put("openid", openId);
        identity.put("name", "读者" + openId.length());
        identity.put("iconurl", "http://avatar.example/" + openId + ".png");
        identity.put("gender", gender);
        UMShareAPI.setTestIdentity(identity);
    }

    /** Taps the WeChat button and returns the bind page it opens for a new WeChat user. */
    private FreshBindPhoneActivity freshBindPageFor(String openId) {
        // The gender string 女 is passed so that the check below can see it arrive on the bind page
        // as extra_gender 2.
        signInToWechatAs(openId, "女");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.login_wechat_icon));
        // LoginActivity finishes once it has handed off to the bind page, so after this wait the
        // next started intent is in place.
        idleUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FreshBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(openId, next.getStringExtra("extra_uid"));
        assertEquals(2, next.getIntExtra("extra_gender", 0));
        // The bind page is built from the very intent LoginActivity sent, so it gets the uid and
        // gender extras just checked.
        return Robolectric.buildActivity(FreshBindPhoneActivity.class, next).setup().get();
    }

    @Test
    public void withoutWechatTheScreenSaysSo() {
        UMShareAPI.setTestIdentity(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no identity, the tap must produce the not-installed toast and leave the login
        // screen open.
        tap(login.findViewById(R.id.login_wechat_icon));
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aNewWechatUserBindsAPhoneWithItsCode() {
        String openId = AccountTestSupport.newOpenId();
        FreshBindPhoneActivity bind = freshBindPageFor(openId);
        // Back is swallowed on the bind page, so a new WeChat user cannot leave it without binding
        // or skipping.
        bind.onBackPressed();
        assertFalse(bind.isFinishing());

        String phone = AccountTestSupport.newPhone();
        bind.mPhoneEdt.setText(phone);
        tap(bind.mGetVerifyCodeTv);
        // The code exists only once the request has reached the test server, so the test polls the
        // store for this phone before typing the code in.
        idleUntil(() -> server.store.lastSmsCode(phone) != null);
        bind.mCodeEdit.setText(server.store.lastSmsCode(phone));
        tap(bind.mLoginTv);
        idleUntil(bind::isFinishing);

        // Reading the account through the saved session id proves that this login joined the
        // WeChat openid, the typed phone and the profile's gender 2.
        JsonObject account = server.store.account(AppPreferences.getInstance().getSessionId());
        assertEquals(openId, account.get("openId").getAsString());
        assertEquals(phone, account.get("mobile").getAsString());
        assertEquals(2, account.get("sex").getAsInt());
        assertTrue(AppPreferences.getInstance().isUserBindPhone());
    }

    @Test
    public void aNewWechatUserMaySkipBindingAndIsThenKnown() {
        String openId = AccountTestSupport.newOpenId();
        FreshBindPhoneActivity bind = freshBindPageFor(openId);
        tap(bind.skipBind);
        idleUntil(bind::isFinishing);
        // Kept so the second login can be shown to create a different session rather than reuse
        // this one.
        String firstSession = AppPreferences.getInstance().getSessionId();
        assertEquals(openId, server.store.account(firstSession).get("openId").getAsString());
        assertFalse(AppPreferences.getInstance().isUserBindPhone());

        // The second time the account exists, so the login screen logs it in itself.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.login_wechat_icon));
        idleUntil(login::isFinishing);
        String secondSession = AppPreferences.getInstance().getSessionId();
        // A non-empty session id that differs from the first shows that the login screen opened a
        // new session for the known openid.
        assertFalse(secondSession.isEmpty());
        assertFalse(secondSession.equals(firstSession));
        assertEquals(openId, server.store.account(secondSession).get("openId").getAsString());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
