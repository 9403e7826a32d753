package com.dravara.gudong.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravara.common.widget.banner.loader.ImageLoader;
import com.dravara.gudong.model2.Banner2;
import com.qb.gudong.R;

/**
 * Loads a banner's picture (its bannerLogoUrl) into the page the Banner made for it.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(((Banner2) path).getBannerLogoUrl())
                .placeholder(R.color.color_image_placeholder)
                .into(imageView);
    }
}
