/*
 * Runs the avatar change screen from picking to upload. A user logs in through LoginActivity, and
 * a picture file is returned to the pick intent. The test then plays the crop page by overwriting
 * that same file, and the screen uploads it. The test checks that the server stores a photo URL
 * ending in the file's name, that the URL serves the cropped bytes, and that finishing returns
 * RESULT_OK with the URL in the PHOTO extra.
 */
package com.dravara.gudong.ui.profile.avatar;

import static com.dravara.gudong.ui.login.AccountTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.ui.login.AccountTestSupport;
import com.dravara.gudong.ui.login.LoginActivity;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class AlterAvatarActivityTest extends AppTestBase {

    @Test
    public void aPickedCroppedPictureIsUploadedAndItsUrlReturned() throws IOException {
        AccountTestSupport.forgetFileProviderRoots();
        // A returning user logs in on the login page, which stores the user the screen updates.
        String phone = AccountTestSupport.newPhone();
        newAccount(phone);
        AccountTestSupport.logIn(server, Robolectric.buildActivity(LoginActivity.class).setup().get(), phone);
        String sessionId = AppPreferences.getInstance().getSessionId();
        AlterAvatarActivity activity = Robolectric.buildActivity(AlterAvatarActivity.class).setup().get();

        tap(activity.findViewById(R.id.activity_alter_avatar_camera));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.local_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // System.nanoTime makes the file name unique, which matters because the expected upload
        // URL ends with this name.
        String name = "alter" + System.nanoTime() + ".jpg";
        File picked = new File(activity.getExternalFilesDir(null), name);
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop page writes the square picture over the picked file.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop is requested with the com.android.camera.action.CROP intent action.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        byte[] cropped = {5, 6};
        // Overwriting the picked file with two new bytes is what lets the download below prove the
        // cropped content, not the picked content, was uploaded.
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(cropped);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The expected URL is the server's base URL, the sample-bucket path and the picked file's
        // name.
        String url = server.url() + "sample-bucket/mango/imagetotal/" + name;
        idleUntil(() -> url.equals(server.store.account(sessionId).get("photo").getAsString()));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
        // Idles before finishing so the screen can settle after the upload before its result is
        // read.
        idle(300);
        activity.finish();
        // Robolectric's shadow keeps the result the activity set, so it can be read after
        // finish().
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(url, shadowOf(activity).getResultIntent().getStringExtra("PHOTO"));
    }
}
