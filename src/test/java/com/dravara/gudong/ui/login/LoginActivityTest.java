/*
 * Covers the phone login page against the test backend. Codes are requested and logins made
 * through the page itself by the shared helpers. Results are checked in the server's account
 * store, app preferences, toasts, dialogs and started activities. A phone with an existing account
 * finishes the page after login, while a new phone keeps it open for the invite step. Each test
 * uses a new phone number so that other tests' accounts and issued codes do not interfere.
 */
package com.dravara.gudong.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dravara.gudong.ui.login.AccountTestSupport.logIn;
import static com.dravara.gudong.ui.login.AccountTestSupport.requestCode;
import static com.dravara.gudong.ui.login.AccountTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.gudong.repository.AppRepository;
import com.dravara.gudong.ui.pointcenter.PointsCenterActivity;
import com.dravara.gudong.web.CommonWebPage;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void aReturningUsersLoginStoresTheSessionAndUserAndTellsTheTabs() {
        String phone = AccountTestSupport.newPhone();
        // Creating the account first makes this a returning user, which is what lets the page
        // finish right after login.
        newAccount(phone);
        // Recording starts before the login so the login event is caught.
        List<BusEvent> events = recordBusEvents();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                        .putExtra("enter_points_center", true)).setup().get();
        logIn(server, activity, phone);
        idleUntil(activity::isFinishing);

        String sessionId = AppPreferences.getInstance().getSessionId();
        assertEquals(phone, server.store.account(sessionId).get("mobile").getAsString());
        // An account found by phone counts as having a bound phone.
        assertTrue(AppPreferences.getInstance().isUserBindPhone());
        // The local user row is kept under the new session.
        assertEquals(server.store.account(sessionId).get("nickName").getAsString(),
                AppRepository.getInstance(activity).getNickname(sessionId).blockingFirst());
        // The login event's bundle must carry the login flag, the new session and the server's
        // nickname.
        Bundle login = lastData(events, 3);
        assertTrue(login.getBoolean("isLogin"));
        assertEquals(sessionId, login.getString("sessionId"));
        assertEquals(server.store.account(sessionId).get("nickName").getAsString(), login.getString("NICKNAME"));
        // It came from the points centre, so it goes there.
        assertEquals(PointsCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewUserStaysForTheInviteStepAndAnInvitersCodeClosesThePage() {
        // newAccount returns the inviter's session id, which the store uses later to look up the
        // invite code.
        String inviter = newAccount(AccountTestSupport.newPhone());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(server, activity, AccountTestSupport.newPhone());
        String sessionId = AppPreferences.getInstance().getSessionId();
        // A short idle gives the page time to finish if it were going to; a new user must still
        // see the invite step.
        idle(100);
        assertFalse(activity.isFinishing());

        activity.mInviteCodeEdt.setText("NOSUCHCODE");
        tap(activity.findViewById(R.id.tv_confirm_invite_code));
        // An unknown code shows the inline error and leaves dealInvitation at 0.
        idleUntil(() -> activity.mErrorInviteCodeTv.getVisibility() == View.VISIBLE);
        assertEquals("0", server.store.account(sessionId).get("dealInvitation").getAsString());

        activity.mInviteCodeEdt.setText(server.store.account(inviter).get("inviteCode").getAsString());
        tap(activity.findViewById(R.id.tv_confirm_invite_code));
        // A valid code is recorded as dealInvitation 1 and opens the confirm dialog, whose button
        // closes the page.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", server.store.account(sessionId).get("dealInvitation").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_register_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noInviterIsAnsweredAsASuccess() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(server, activity, AccountTestSupport.newPhone());
        // Skipping the invite still shows the success dialog but records no invitation.
        tap(activity.findViewById(R.id.tv_no_inviter));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_register_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("0", server.store.account(AppPreferences.getInstance().getSessionId()).get("dealInvitation").getAsString());
    }

    @Test
    public void aWrongCodeIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = AccountTestSupport.newPhone();
        String code = requestCode(server, activity, phone);
        // Sends any code other than the issued one; if the issued code is 000000, 111111 is sent
        // instead.
        activity.mCodeEdit.setText("000000".equals(code) ? "111111" : "000000");
        tap(activity.mLoginTv);
        String hint = activity.getString(R.string.login_error_hint);
        idleUntil(() -> hint.equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        // A refused login stores no session, and the issued code remains the latest one for the
        // phone.
        assertEquals("", AppPreferences.getInstance().getSessionId());
        // The issued code is still unused.
        assertEquals(code, server.store.lastSmsCode(phone));
    }

    @Test
    public void getCodeNeedsAnElevenDigitNumberAndCountsDownSixtySeconds() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A number that is too short, starts with 2, or contains a letter each keeps the button
        // disabled.
        activity.mPhoneEdt.setText("1381234567");
        assertFalse(activity.mGetVerifyCodeTv.isEnabled());
        activity.mPhoneEdt.setText("23812345678");
        assertFalse(activity.mGetVerifyCodeTv.isEnabled());
        activity.mPhoneEdt.setText("1381234567a");
        assertFalse(activity.mGetVerifyCodeTv.isEnabled());

        String phone = AccountTestSupport.newPhone();
        requestCode(server, activity, phone);
        assertFalse(activity.mGetVerifyCodeTv.isEnabled());
        // The countdown text starts at 60 seconds.
        assertEquals(String.format(activity.getString(R.string.get_verify_code_countdown), 60L),
                activity.mGetVerifyCodeTv.getText().toString());

        // Thirty seconds in, the button is still disabled; after 61 seconds in all the countdown
        // has ended and the original text returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(activity.mGetVerifyCodeTv.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(activity.mGetVerifyCodeTv.isEnabled());
        assertEquals(activity.getString(R.string.get_verify_code), activity.mGetVerifyCodeTv.getText().toString());
    }

    @Test
    public void clearNumberBackAndTheAgreementAndPrivacyLinks() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spanned desc = (Spanned) activity.mLoginDescTv.getText();
        // The description holds exactly two clickable spans. Their order is not assumed, so the
        // two started titles are joined before checking.
        ClickableSpan[] links = desc.getSpans(0, desc.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(activity.mLoginDescTv);
        }
        // Both clicks start web pages, which are read back in start order.
        Intent first = shadowOf(activity).getNextStartedActivity();
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebPage.class.getName(), first.getComponent().getClassName());
        String titles = first.getStringExtra(Intent.EXTRA_TITLE) + second.getStringExtra(Intent.EXTRA_TITLE);
        assertTrue(titles.contains(activity.getString(R.string.agreement_title)));
        assertTrue(titles.contains(activity.getString(R.string.privacy_title)));

        activity.mPhoneEdt.setText("13812345678");
        // The clear icon shows while the field has text and hides again once the field is cleared.
        assertEquals(View.VISIBLE, activity.mClearNumberImg.getVisibility());
        tap(activity.mClearNumberImg);
        assertEquals("", activity.mPhoneEdt.getText().toString());
        assertEquals(View.GONE, activity.mClearNumberImg.getVisibility());

        View back = activity.findViewById(R.id.iv_back);
        assertNotNull(back);
        // The back arrow finishes the page.
        tap(back);
        assertTrue(activity.isFinishing());
    }
}
