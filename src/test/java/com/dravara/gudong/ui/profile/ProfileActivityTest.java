/*
 * Tests the profile screen against the backend server for a fresh account. openProfile creates it
 * and records its phone and session so account() can read the server's stored record. The tests
 * check the shown fields, that a gender change is saved, and that a gallery avatar passes through
 * the crop step and is uploaded. They also cover WeChat binding through a test identity set on
 * UMShareAPI, an expired session sending the user to login, and a nickname result that arrives
 * before the profile loaded. takeIdentityAway runs after every test and clears the test identity
 * and the stored session, so neither carries into the next test.
 */
package com.dravara.gudong.ui.profile;

import static com.dravara.gudong.ui.login.AccountTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dravara.common.AppPreferences;
import com.dravara.gudong.ui.login.LoginActivity;
import com.dravara.gudong.ui.login.AccountTestSupport;
import com.google.gson.JsonObject;
import com.qb.gudong.AppTestBase;
import com.qb.gudong.R;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ProfileActivityTest extends AppTestBase {

    private String phone;
    private String sessionId;

    @After
    public void takeIdentityAway() {
        UMShareAPI.setTestIdentity(null);
        AppPreferences.getInstance().updateSessionId("");
    }

    private ProfileActivity openProfile() {
        phone = AccountTestSupport.newPhone();
        sessionId = newAccount(phone);
        AppPreferences.getInstance().updateSessionId(sessionId);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A filled nickname is taken as the sign that the profile load finished.
        idleUntil(() -> activity.mNickNameTv.getText().length() > 0);
        return activity;
    }

    private JsonObject account() {
        return server.store.account(sessionId);
    }

    @Test
    public void theProfileShowsTheAccountAndAGenderChangeIsSaved() {
        ProfileActivity activity = openProfile();
        assertEquals(account().get("nickName").getAsString(), activity.mNickNameTv.getText().toString());
        assertEquals(phone, activity.mPhoneTv.getText().toString());
        assertEquals("未绑定", activity.mWechatTv.getText().toString());

        tap(activity.findViewById(R.id.user_profile_gender_box));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog's buttons are clicked directly; choosing woman and confirming must store sex
        // 2 on the server and show the matching label.
        picker.findViewById(R.id.dialog_gender_woman).performClick();
        picker.findViewById(R.id.dialog_gender_confirm).performClick();
        idleUntil(() -> account().get("sex").getAsInt() == 2);
        assertEquals("女", activity.mGenderTv.getText().toString());
    }

    @Test
    public void anAvatarFromTheGalleryIsUploadedSavedAndShown() throws IOException {
        AccountTestSupport.forgetFileProviderRoots();
        ProfileActivity activity = openProfile();
        tap(activity.findViewById(R.id.user_profile_avatar_box));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.local_photo).performClick();
        // Choosing the local photo option starts an ACTION_PICK activity for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked file only needs to exist; its bytes are never compared.
        File picked = new File(activity.getExternalFilesDir(null), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The system crop page writes the square picture to the output it was given, a file of
        // the app's external files directory.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop intent names its output in MediaStore.EXTRA_OUTPUT; the test writes the cropped
        // bytes to the external files file with that last path segment, playing the crop page.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] cropped = {4, 5, 6, 7};
        try (OutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(null), output.getLastPathSegment()))) {
            out.write(cropped);
        }
        // An empty result intent is enough, since the screen is expected to read the output file
        // it named.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // Waits until the stored photo URL points at an uploaded avatar, then downloads it. The
        // bytes must equal the cropped ones, not the picked ones, so the crop output is what got
        // uploaded.
        idleUntil(() -> account().get("photo").getAsString().contains("/mango/imagetotal/avatar_"));
        String avatarUrl = account().get("photo").getAsString();
        try (InputStream in = new URL(avatarUrl).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
    }

    @Test
    public void wechatCanBeBoundFromTheProfile() {
        ProfileActivity activity = openProfile();
        Map<String, String> identity = new HashMap<>();
        // A new open id for each run keeps the binding from clashing with other accounts.
        String openId = AccountTestSupport.newOpenId();
        identity.put("openid", openId);
        identity.put("name", "微信昵称");
        identity.put("gender", "男");
        UMShareAPI.setTestIdentity(identity);
        tap(activity.findViewById(R.id.user_profile_wechat_box));
        // The WeChat label shows the identity's name, and the server stores the identity's openid
        // on the account.
        idleUntil(() -> "微信昵称".equals(activity.mWechatTv.getText().toString()));
        assertEquals(openId, account().get("openId").getAsString());
    }

    @Test
    public void anExpiredSessionGoesToLogin() {
        // Closing a login page clears its one-at-a-time guard.
        Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy();
        // A session the server does not know; the screen must finish itself and start
        // LoginActivity.
        AppPreferences.getInstance().updateSessionId("expired-session");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idleUntil(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewNicknameBackBeforeTheProfileLoadedIsShown() {
        AppPreferences.getInstance().updateSessionId(newAccount(AccountTestSupport.newPhone()));
        // create() alone skips start and resume, so the profile has not loaded when the nickname
        // result is delivered directly with the NICKNAME extra.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).create().get();
        activity.onActivityResult(ProfileActivity.REQUEST_CODE_EDIT_NICK_NAME, Activity.RESULT_OK,
                new Intent().putExtra("NICKNAME", "新的昵称"));
        assertEquals("新的昵称", activity.mNickNameTv.getText().toString());
    }
}
