/*
 * Exercises the feedback screen against the test backend with a fresh logged-in account for each
 * test. open() creates the account and stores its session before the activity is built, so
 * sessionId is set before feedbackOfThisUser reads it. Images are supplied by answering the
 * gallery intent that the add button starts. The server's stored feedback and uploads are then
 * read back to check what was sent.
 */
package com.dravara.gudong.ui.feedback;

import static com.dravara.gudong.ui.login.AccountTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.ui.login.AccountTestSupport;
import com.google.gson.JsonObject;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

public class FeedbackActivityTest extends AppTestBase {

    /**
     * Set by open(). feedbackOfThisUser maps it to the user id that filters the server's feedback
     * list.
     */
    private String sessionId;

    private FeedbackActivity open() {
        sessionId = newAccount(AccountTestSupport.newPhone());
        // The session must be stored before the activity is built, because submitting uses it.
        AppPreferences.getInstance().updateSessionId(sessionId);
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /** Answers the gallery pick the add button starts with a new file holding the bytes. */
    private static File pickImage(FeedbackActivity activity, String name, byte[] bytes) throws IOException {
        tap(activity.mAddImg);
        // The gallery pick is recorded as started for result, and answering it with a file URI is
        // how the activity receives an image.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The app's external files directory is used so the activity can open the file from the
        // returned URI.
        File file = new File(activity.getExternalFilesDir(null), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    private List<JsonObject> feedbackOfThisUser() {
        // Other tests' feedback may sit in the same store; filtering by this account's userId
        // keeps only what this test sent.
        int userId = server.store.account(sessionId).get("userId").getAsInt();
        return server.store.feedback().stream().filter(item -> item.get("userId").getAsInt() == userId)
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void feedbackWithAnImageReachesTheServerAndTheScreenCloses() throws IOException {
        FeedbackActivity activity = open();
        // nanoTime makes the file name unique, so the endsWith check on the url can only match
        // this upload.
        String name = "fb" + System.nanoTime() + ".jpg";
        pickImage(activity, name, new byte[]{9, 8, 7});
        tap(activity.findViewById(R.id.rb_consult));
        activity.mContentEdt.setText("书架同步有时很慢");
        activity.mContactEdt.setText("reader@example.com");
        tap(activity.findViewById(R.id.tv_submit));
        idleUntil(activity::isFinishing);

        JsonObject sent = feedbackOfThisUser().get(0);
        // The rb_consult choice is sent as feedbackType 2.
        assertEquals(2, sent.get("feedbackType").getAsInt());
        assertEquals("reader@example.com", sent.get("contact").getAsString());
        String imgUrl = sent.get("imgUrl").getAsString();
        // The image url is the server base, a bucket path, and a name ending in an underscore plus
        // the file name, followed by a trailing semicolon.
        assertTrue(imgUrl, imgUrl.startsWith(server.url() + "feedback-bucket/mango/imagetotal/") && imgUrl.endsWith("_" + name + ";"));
        // Drops the server base and the trailing semicolon, leaving the key the upload is stored
        // under; for example, base plus "a/b_fb.jpg;" gives "a/b_fb.jpg".
        String key = imgUrl.substring(server.url().length(), imgUrl.length() - 1);
        // The upload may finish after the feedback post, so the test waits for it before comparing
        // the bytes.
        idleUntil(() -> server.store.uploads().containsKey(key));
        assertArrayEquals(new byte[]{9, 8, 7}, server.store.uploads().get(key));
    }

    @Test
    public void theContactMustBeAPhoneOrAnEmailAndTheServersRefusalIsShown() {
        FeedbackActivity activity = open();
        View submit = activity.findViewById(R.id.tv_submit);
        tap(submit);
        // Empty content is stopped on the device with a toast and no request.
        assertEquals(activity.getString(R.string.plz_input_feedback_content), ShadowToast.getTextOfLatestToast());
        activity.mContentEdt.setText("   ");
        tap(submit);
        // Whitespace-only content passes the local content check, and the screen next asks for the
        // contact.
        assertEquals(activity.getString(R.string.feedback_mobile_hint), ShadowToast.getTextOfLatestToast());
        // Ten digits, 154 and 123 prefixes, and email-like text without a domain are each refused
        // locally.
        for (String bad : new String[]{"1381234567", "15412345678", "12345678901", "reader@", "reader"}) {
            activity.mContactEdt.setText(bad);
            tap(submit);
            assertEquals(bad, "请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts reached the server.
        assertTrue(feedbackOfThisUser().isEmpty());

        // A phone passes here; the blank content is then refused by the server.
        activity.mContactEdt.setText("14712345678");
        tap(submit);
        // The server's refusal is shown as a toast, and the screen stays open with its input.
        idleUntil(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.mContentEdt.isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void upToThreeImagesEachWithDelete() throws IOException {
        FeedbackActivity activity = open();
        for (int i = 0; i < 3; i++) {
            pickImage(activity, "img" + i + ".jpg", new byte[]{1});
        }
        // After the third image the add button hides, which limits the count to three.
        assertEquals(3, activity.imageList.size());
        assertEquals(View.GONE, activity.mAddImg.getVisibility());

        // Lets the image rows lay out so that child 1 exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Deleting one image shows the add button again.
        activity.mImagesRv.getChildAt(1).findViewById(R.id.delete_feedback_img).performClick();
        assertEquals(2, activity.imageList.size());
        assertEquals(View.VISIBLE, activity.mAddImg.getVisibility());
    }
}
