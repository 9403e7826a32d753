/*
 * Tests the points centre screen against the backend server and by feeding it data directly. open
 * builds the activity through a controller and waits until the sign-in hint is filled, which the
 * tests take as the end of the first load. Server-backed tests check both the store's points and
 * the views: daily sign-in, task claims, invite codes, the phone check before the lottery, and the
 * pages each control opens. The other tests call onRequestPointsData with a TaskInfo parsed from
 * inline JSON by taskInfo. That lets them set exact streaks and task states. day, slotDate and
 * slotSigned compare the seven sign-in slots with dates formatted as MM.dd relative to today.
 */
package com.dravara.gudong.ui.pointcenter;

import static com.dravara.gudong.ui.login.AccountTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravara.common.AppPreferences;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.gudong.model2.TaskInfo;
import com.dravara.gudong.ui.answer.AnswerActivity;
import com.dravara.gudong.ui.bindphone.BindPhoneActivity;
import com.dravara.gudong.ui.login.AccountTestSupport;
import com.dravara.gudong.ui.lottery.LotteryActivity;
import com.dravara.gudong.ui.popular.PopularBooksActivity;
import com.dravara.gudong.web.CommonWebPage;
import com.google.gson.Gson;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PointsCenterActivityTest extends AppTestBase {

    /** Starts the centre and waits for its data. */
    private static PointsCenterActivity open(ActivityController<PointsCenterActivity> controller) {
        PointsCenterActivity activity = controller.setup().get();
        idleUntil(() -> activity.mSignHintTv.getText().length() > 0);
        return activity;
    }

    private static PointsCenterActivity open() {
        return open(Robolectric.buildActivity(PointsCenterActivity.class));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theFirstVisitOfADaySignsInOnce() {
        String sessionId = login();
        PointsCenterActivity activity = open();
        // Opening the centre on a day not yet signed shows the sign-in dialog, so the latest
        // dialog is expected to be that one and showing.
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        assertEquals(String.format(activity.getString(R.string.dialog_got_hint), 10),
                text(signIn.findViewById(R.id.tv_get_score_hint)));
        assertEquals(10, server.store.points(sessionId));
        assertEquals("10", text(activity.mCurrentPointsTv));
        // With a streak that starts today, the first slot of the strip carries today's date.
        TextView today = activity.mSignInLayout.getChildAt(0).findViewById(R.id.tv_sign_in_date);
        assertEquals(new SimpleDateFormat("MM.dd", Locale.getDefault()).format(Calendar.getInstance().getTime()), text(today));
        tap(signIn.findViewById(R.id.tv_dialog_confirm));
        assertFalse(signIn.isShowing());

        // A second visit must not sign in again: the latest dialog is still the same object, so no
        // new dialog was shown, and the points stay at 10.
        open();
        assertEquals(signIn, ShadowDialog.getLatestDialog());
        assertEquals(10, server.store.points(sessionId));
    }

    @Test
    public void aFinishedTaskIsClaimedOnceAndTheCentreReloadsWhenShownAgain() {
        String sessionId = login();
        ActivityController<PointsCenterActivity> controller = Robolectric.buildActivity(PointsCenterActivity.class);
        // The controller is kept for the stop/restart cycle below.
        PointsCenterActivity activity = open(controller);
        assertEquals(activity.getString(R.string.go_share), text(activity.mNoviceShareTv));
        // The reading and answering tasks only start their screens, PopularBooksActivity and
        // AnswerActivity.
        tap(activity.mGoReadTenTv);
        assertEquals(PopularBooksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.mAnswerTv);
        assertEquals(AnswerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A share made elsewhere finishes the task; coming back shows the claim.
        AccountTestSupport.post(server, "point/v1.1/sendShare", "sessionId", sessionId);
        // A full pause, stop, restart, start and resume cycle stands for leaving and coming back.
        // The wait below passes only if the label turns to receive, so the screen must reload on
        // being shown again.
        controller.pause().stop().restart().start().resume();
        idleUntil(() -> activity.getString(R.string.receive).equals(text(activity.mNoviceShareTv)));

        int before = server.store.points(sessionId);
        // Claims the reward. The amount is not fixed here, so the test asserts only that points
        // grew and that the header shows the store's new value.
        tap(activity.mNoviceShareTv);
        idleUntil(() -> activity.getString(R.string.received).equals(text(activity.mNoviceShareTv)));
        int after = server.store.points(sessionId);
        assertTrue(after > before);
        assertEquals(String.valueOf(after), text(activity.mCurrentPointsTv));

        // A second tap on a claimed task must not change the points; idle(300) gives any request
        // time to finish before the check.
        tap(activity.mNoviceShareTv);
        idle(300);
        assertEquals(after, server.store.points(sessionId));
        // A freshly opened centre also shows the task as received, so that state comes from the
        // server.
        assertEquals(activity.getString(R.string.received), text(open().mNoviceShareTv));
    }

    @Test
    public void aBadInviteCodeShowsTheServersMessageAndAGoodOneGivesPoints() {
        // Creates a second account only to obtain a valid invite code from the store.
        String friendCode = server.store.account(newAccount(AccountTestSupport.newPhone()))
                .get("inviteCode").getAsString();
        String sessionId = login();
        PointsCenterActivity activity = open();

        tap(activity.mBindCodeTv);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edt_invite_code)).setText("ZZZZZ9");
        tap(popup.findViewById(R.id.tv_bind_code_confirm));
        idleUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.go_bind), text(activity.mBindCodeTv));

        // The button reopens the same dialog object, since the test writes into popup again
        // without fetching the latest dialog.
        tap(activity.mBindCodeTv);
        ((EditText) popup.findViewById(R.id.edt_invite_code)).setText(friendCode);
        tap(popup.findViewById(R.id.tv_bind_code_confirm));
        idleUntil(() -> activity.getString(R.string.bind_already).equals(text(activity.mBindCodeTv)));
        // 210 = 10 from the sign-in on opening the centre + 200 for binding a valid code.
        assertEquals(210, server.store.points(sessionId));
        assertEquals("210", text(activity.mCurrentPointsTv));
    }

    @Test
    public void theLotteryNeedsABoundPhone() {
        login();
        PointsCenterActivity activity = open();
        // The flag changes after the centre is open, so the tap is expected to read the preference
        // when it happens.
        AppPreferences.getInstance().setUserBindPhone(false);
        tap(activity.findViewById(R.id.tv_go_lottery));
        // Without a bound phone, the lottery tap shows a dialog whose forward button leads to
        // BindPhoneActivity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_phone_forward));
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppPreferences.getInstance().setUserBindPhone(true);
        tap(activity.findViewById(R.id.tv_go_lottery));
        assertEquals(LotteryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rulePagesPointsDetailAndTheInvitePanel() {
        login();
        PointsCenterActivity activity = open();
        // Both rule icons open CommonWebPage, and the page title travels in Intent.EXTRA_TITLE.
        tap(activity.findViewById(R.id.iv_daily_read_task));
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebPage.class.getName(), rules.getComponent().getClassName());
        assertEquals(activity.getString(R.string.daily_task_rule), rules.getStringExtra(Intent.EXTRA_TITLE));
        tap(activity.findViewById(R.id.iv_invite_task));
        assertEquals(activity.getString(R.string.invite_task_rule),
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));

        tap(activity.findViewById(R.id.tv_pointsdetail));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PointsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page receives the current points in KEY_SCORES: 10, from the first sign-in of
        // the day.
        assertEquals(10, detail.getIntExtra(PointsDetailActivity.KEY_SCORES, 0));

        tap(activity.mGoInviteTv);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Gson parses the lenient JSON here (unquoted keys, single-quoted string) into a TaskInfo.
     * Only signDays, isNewbie and shareStatus vary; dailyPoints 20, dailyShares 1 and zero
     * invitations feed the daily-read hint, the 1/3 share progress and the no-invites hint.
     */
    private static TaskInfo taskInfo(int signDays, int isNewbie, int shareStatus) {
        return new Gson().fromJson("{points:5,signDays:" + signDays + ",isDoSign:0,isNewbie:" + isNewbie
                + ",newbieTaskDTO:{shareStatus:" + shareStatus + "},dailyTaskDTO:{dailyPoints:20,dailyShares:1},"
                + "invitationTaskDTO:{invitationCount:0,inviteCode:'ABC123',invitedList:[]}}", TaskInfo.class);
    }

    /**
     * Today moved by offset days, in the strip's MM.dd format; Calendar.add rolls over month and
     * year, so an offset across a month boundary gives the other month's date.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("MM.dd", Locale.getDefault()).format(calendar.getTime());
    }

    private static String slotDate(PointsCenterActivity activity, int slot) {
        return text(activity.mSignInLayout.getChildAt(slot).findViewById(R.id.tv_sign_in_date));
    }

    /**
     * A signed slot shows an empty score text; an unsigned slot shows the points it would give.
     */
    private static boolean slotSigned(PointsCenterActivity activity, int slot) {
        return text(activity.mSignInLayout.getChildAt(slot).findViewById(R.id.tv_sign_in_score)).isEmpty();
    }

    @Test
    public void theSignInStripStartsOnTheStreaksFirstDayAtMostThreeDaysBack() {
        login();
        PointsCenterActivity activity = open();

        // Streak 0: the strip runs from today (slot 0) to today + 6 (slot 6), and the hint reports
        // 0 days.
        activity.onRequestPointsData(taskInfo(0, 1, 0));
        assertEquals(day(0), slotDate(activity, 0));
        assertEquals(day(6), slotDate(activity, 6));
        assertEquals("您已连续签到0天", text(activity.mSignHintTv));

        // Streak 2: the strip starts one day back, on the streak's first day; slots 0 and 1 are
        // signed and slot 2 is not.
        activity.onRequestPointsData(taskInfo(2, 1, 0));
        assertEquals(day(-1), slotDate(activity, 0));
        assertTrue(slotSigned(activity, 0));
        assertTrue(slotSigned(activity, 1));
        assertFalse(slotSigned(activity, 2));

        // Streak 5 would start four days back, but the strip starts at most three back: slot 0 is
        // day −3, slot 6 is day +3, slots 0 to 3 are signed and slot 4 is not.
        activity.onRequestPointsData(taskInfo(5, 1, 0));
        assertEquals(day(-3), slotDate(activity, 0));
        assertEquals(day(3), slotDate(activity, 6));
        assertTrue(slotSigned(activity, 3));
        assertFalse(slotSigned(activity, 4));
    }

    @Test
    public void theNoviceCardShowsOnlyForNewbiesWithEachTasksState() {
        login();
        PointsCenterActivity activity = open();
        // shareStatus 0, 1 and 2 give the go-share, receive and received labels in turn.
        activity.onRequestPointsData(taskInfo(1, 1, 0));
        assertEquals(View.VISIBLE, activity.mNoviceCard.getVisibility());
        assertEquals(activity.getString(R.string.go_share), text(activity.mNoviceShareTv));
        activity.onRequestPointsData(taskInfo(1, 1, 1));
        assertEquals(activity.getString(R.string.receive), text(activity.mNoviceShareTv));
        activity.onRequestPointsData(taskInfo(1, 1, 2));
        assertEquals(activity.getString(R.string.received), text(activity.mNoviceShareTv));
        assertEquals("今日已阅读20分钟", text(activity.mDailyReadHint));
        assertEquals("1/3", text(activity.mDailyShareProgressHint));
        assertEquals(activity.getString(R.string.invited_none_hint), text(activity.mInvitedNumHint));

        // isNewbie 0 hides the novice card while the daily card stays visible.
        activity.onRequestPointsData(taskInfo(1, 0, 0));
        assertEquals(View.GONE, activity.mNoviceCard.getVisibility());
        assertEquals(View.VISIBLE, activity.mDailyCard.getVisibility());
    }

    @Test
    public void aBoundCodeIsNotOfferedAgain() {
        String friendCode = server.store.account(newAccount(AccountTestSupport.newPhone()))
                .get("inviteCode").getAsString();
        login();
        PointsCenterActivity activity = open();
        tap(activity.mBindCodeTv);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edt_invite_code)).setText(friendCode);
        tap(popup.findViewById(R.id.tv_bind_code_confirm));
        idleUntil(() -> activity.getString(R.string.bind_already).equals(text(activity.mBindCodeTv)));
        // Once the code is bound, tapping the button again must not reopen the popup; idle(100)
        // gives any dialog time to appear before the check.
        tap(activity.mBindCodeTv);
        idle(100);
        assertFalse(popup.isShowing());
    }
}
