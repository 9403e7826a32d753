/*
 * Takes a cover bitmap loaded by Glide, shrinks it to half the screen width by half of 236dp, and
 * hands it to BlurUtils, which blurs it at size 300 into the given ImageView. NewBookshelfAdapter
 * uses it as the backdrop behind the top shelf row.
 */
package com.dravara.gudong.ui.main.shelf.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravara.common.utils.BlurUtils;
import com.dravara.common.utils.ScreenUtils;

class BlurCoverTarget extends CustomTarget<Bitmap> {
    final NewBookshelfAdapter adapter;
    final ImageView view;

    BlurCoverTarget(NewBookshelfAdapter adapter,ImageView ivBlurCover){
        super();
        this.adapter=adapter;
        this.view = ivBlurCover;
    }
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

        // Glide calls this when the request is cleared or the target recycled, so the view must
        // stop holding the old bitmap.
        view.setImageDrawable(null);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

        // Halving both sides cuts the pixels to blur by four; e.g. a 1080px-wide screen gives
        // 540px, and a dp2px result of 708 gives 354px.
        Bitmap bitmap = Bitmap.createScaledBitmap(resource, ScreenUtils.getScreenWidth(adapter.context) / 2, ScreenUtils.dp2px(236.0F) / 2, false);
        BlurUtils.with(adapter.context)
                .size(300.0F)
                .put(bitmap, view);
    }
}
