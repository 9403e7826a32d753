package com.dravara.gudong.ui.bookdetail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravara.common.utils.BlurUtils;
import com.dravara.common.utils.ScreenUtils;

/**
 * Receives the loaded header image and puts a blurred copy into mHeaderBg.
 */
class HeaderBackgroundTarget extends CustomTarget<Bitmap> {

    final BookDetailActivity activity;

    HeaderBackgroundTarget(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Scaled to half the screen width and half the header height before blurring. For example,
        // a 1080 px screen and a 600 px header give 540×300. This reads the header's laid-out
        // height, which is still 0 when a cached cover arrives before the first layout; the
        // height is then kept at 1 px, as a scaled bitmap can't be empty.
        Bitmap bmp = Bitmap.createScaledBitmap(resource, ScreenUtils.getScreenWidth(activity.context) / 2,
                Math.max(1, activity.mHeaderBg.getHeight() / 2), false);
        BlurUtils.with(activity.context).size(300f).put(bmp, activity.mHeaderBg);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
