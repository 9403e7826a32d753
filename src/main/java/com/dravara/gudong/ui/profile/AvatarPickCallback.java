/*
 * Receives the image picked for the avatar and starts its upload through the activity's presenter.
 */
package com.dravara.gudong.ui.profile;

import android.net.Uri;

import java.io.File;

class AvatarPickCallback implements ProfileUtils.ImagePicker.ImagePickCallback {
    private final ProfileActivity activity;

    AvatarPickCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(File file, Uri uri) {
        // A null file means nothing was produced, so no upload is started.
        if (file == null) return;
        activity.presenter.uploadImageToAliyun(file.getAbsolutePath());
    }
}
