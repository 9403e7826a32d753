/*
 * Drives AnswerActivity's eight-question quiz through its option and next views, running the main
 * looper after each click. One test answers all eight questions, double-taps finish, and checks
 * that points were awarded once and that the result dialog closes the page. Another sends the
 * answers through the repository first, so the page's own send gets the failure toast and no
 * dialog. The third checks the right and wrong marks against RIGHT_OPTION. The stored session id
 * is cleared after every test.
 */
package com.dravara.gudong.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.repository.AppRepository;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class AnswerActivityTest extends AppTestBase {

    /**
     * The answer key: the number of the right option of each question.
     */
    private static final int[] RIGHT_OPTION = {1, 1, 1, 1, 2, 2, 1, 2};

    @After
    public void clearSession() {
        // Clearing the session keeps one test's login from carrying over into the next.
        AppPreferences.getInstance().updateSessionId("");
    }

    @Test
    public void finishingSendsTheAnswersOnceAndShowsThePoints() {
        String sessionId = login();
        // The session from login() is stored in AppPreferences before the activity is built.
        AppPreferences.getInstance().updateSessionId(sessionId);
        // Points are read before the quiz so the award can be seen as a rise.
        int points = server.store.points(sessionId);
        AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        String[] questions = activity.getResources().getStringArray(R.array.questions);

        for (int question = 1; question <= 8; question++) {
            // The question text must follow R.array.questions in order.
            assertEquals(questions[question - 1], activity.mQuestionTv.getText().toString());
            assertFalse(activity.mNextTv.isEnabled());
            // The second option is picked every time; whether it is right doesn't matter for
            // sending.
            click(activity.mSecondOptionTv);
            assertTrue(activity.mNextTv.isEnabled());
            // On the last question next is not clicked here, because it has turned into finish and
            // is tapped below.
            if (question < 8) {
                click(activity.mNextTv);
            }
        }
        assertEquals("8 / 8", activity.mQuestionIndexTv.getText().toString());
        assertEquals(activity.getString(R.string.finish), activity.mNextTv.getText().toString());

        // A double tap on "finish" sends the answers once: a second send would be refused. Taps
        // less than 800 ms apart count as one, so the last tap of an earlier test is let pass.
        idle(900);
        click(activity.mNextTv);
        click(activity.mNextTv);
        // The result dialog appears only after the server replies, so the test waits until it is
        // showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Another 300 ms give a refused second send time to raise a toast, which must then be
        // absent.
        idle(300);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(server.store.points(sessionId) > points);

        Dialog result = ShadowDialog.getLatestDialog();
        // Confirming the result dialog finishes the page.
        result.findViewById(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answeredAgainTheQuizShowsTheFailureToast() {
        String sessionId = login();
        AppPreferences.getInstance().updateSessionId(sessionId);
        // Sending this session's answers through the repository first makes the page's own send a
        // repeat.
        AppRepository.getInstance(RuntimeEnvironment.getApplication()).requestSendAnswerQuestion(sessionId).blockingFirst();
        AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        for (int question = 1; question <= 8; question++) {
            // Which option is picked doesn't affect the refusal, so the first one is tapped each
            // time.
            click(activity.mFirstOptionTv);
            if (question < 8) {
                click(activity.mNextTv);
            }
        }
        idle(900);
        click(activity.mNextTv);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.get_answer_points_failed), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void marksFollowTheAnswerKey() {
        AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        for (int question = 1; question <= 8; question++) {
            // The first option is tapped every time, so each question checks either a right mark,
            // or a wrong mark plus the revealed right answer. For question 5, RIGHT_OPTION[4] is
            // 2: the first option shows ic_answer_wrong and the second shows ic_answer_right.
            click(activity.mFirstOptionTv);
            boolean firstIsRight = RIGHT_OPTION[question - 1] == 1;
            assertEquals(View.VISIBLE, activity.mFirstOptionHintImg.getVisibility());
            assertEquals(firstIsRight ? R.mipmap.ic_answer_right : R.mipmap.ic_answer_wrong, mark(activity.mFirstOptionHintImg));
            if (firstIsRight) {
                assertEquals(View.GONE, activity.mSecondOptionHintImg.getVisibility());
            } else {
                // A wrong pick shows the right option too.
                assertEquals(View.VISIBLE, activity.mSecondOptionHintImg.getVisibility());
                assertEquals(R.mipmap.ic_answer_right, mark(activity.mSecondOptionHintImg));
            }
            // The options are locked once answered.
            assertFalse(activity.mSecondOptionTv.isEnabled());
            if (question < 8) {
                click(activity.mNextTv);
                // Moving on hides the previous question's mark and loads new question text.
                assertEquals(View.GONE, activity.mFirstOptionHintImg.getVisibility());
                assertNotEquals(0, activity.mQuestionTv.getText().length());
            }
        }
    }

    private static int mark(ImageView hint) {
        // Returns the resource id the drawable was created from, so marks are compared as R.mipmap
        // ids.
        return shadowOf(hint.getDrawable()).getCreatedFromResId();
    }

    /**
     * A tap, then the looper runs: the page's buttons take one tap per frame.
     */
    private static void click(View view) {
        view.performClick();
        // idle() runs what is already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
