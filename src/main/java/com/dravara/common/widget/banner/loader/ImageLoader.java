package com.dravara.common.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image into the page the Banner made for it. path is the element of the list
 * given to Banner.setImages or Banner.update.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
