/*
 * Runs BindPhoneActivity for an account logged in by wechatLogin with a new open id and with no
 * phone bound locally, then requests an SMS code from the test server and submits it.
 * startLoggedInWithoutPhone stores the session and clears the bind flag before the page is built.
 * requestCode fills in the phone, taps get-code and waits until the server holds a code for that
 * number. One test follows the success path through to the caller's result and the server's
 * account; the other submits a wrong code first, then the right one.
 */
package com.dravara.gudong.ui.bindphone;

import static com.dravara.gudong.ui.login.AccountTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.ui.login.AccountTestSupport;
import com.google.gson.JsonObject;
import com.qb.gudong.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BindPhoneActivityTest extends AppTestBase {

    private BindPhoneActivity startLoggedInWithoutPhone() {
        // Each test logs in with a fresh open id from newOpenId and stores that session for the
        // page to use.
        AppPreferences.getInstance().updateSessionId(AccountTestSupport.wechatLogin(server, AccountTestSupport.newOpenId()));
        // The local flag is cleared as well, so the assertions can see the page turn it on.
        AppPreferences.getInstance().setUserBindPhone(false);
        return Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
    }

    private void requestCode(BindPhoneActivity activity, String phone) {
        activity.mPhoneEdt.setText(phone);
        tap(activity.mGetVerifyCodeTv);
        // The code is read from the server's store, so the test waits until the store has one for
        // this phone.
        idleUntil(() -> server.store.lastSmsCode(phone) != null);
    }

    @Test
    public void theBoundPhoneIsReturnedToTheCallerAndKept() {
        BindPhoneActivity activity = startLoggedInWithoutPhone();
        String phone = AccountTestSupport.newPhone();
        requestCode(activity, phone);
        activity.mCodeEdit.setText(server.store.lastSmsCode(phone));
        tap(activity.mLoginTv);
        // The page finishes itself once the bind succeeds.
        idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The bound number comes back to the caller under KEY_BIND_PHONE, together with RESULT_OK.
        assertEquals(phone, shadowOf(activity).getResultIntent().getStringExtra(BindPhoneActivity.KEY_BIND_PHONE));
        assertTrue(AppPreferences.getInstance().isUserBindPhone());
        // The server's account for the stored session must now carry the number.
        JsonObject account = server.store.account(AppPreferences.getInstance().getSessionId());
        assertEquals(phone, account.get("mobile").getAsString());
    }

    @Test
    public void aRefusedBindLeavesTheBindFlagOffAndShowsTheServersMessage() {
        BindPhoneActivity activity = startLoggedInWithoutPhone();
        String phone = AccountTestSupport.newPhone();
        requestCode(activity, phone);
        String code = server.store.lastSmsCode(phone);
        // Picks a wrong code: 000000, or 111111 when 000000 is the real one.
        activity.mCodeEdit.setText("000000".equals(code) ? "111111" : "000000");
        tap(activity.mLoginTv);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertFalse(AppPreferences.getInstance().isUserBindPhone());
        // Not locked after the refusal: the right code goes through.
        activity.mCodeEdit.setText(code);
        tap(activity.mLoginTv);
        idleUntil(activity::isFinishing);
        assertTrue(AppPreferences.getInstance().isUserBindPhone());
    }
}
