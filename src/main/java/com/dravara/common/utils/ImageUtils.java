package com.dravara.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ImageUtils {

    /**
     * The image the uri points to, or null when it can't be read.
     */
    public static Bitmap decodeUriBitmap(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtils.e("decode of " + uri + " failed: " + e);
            return null;
        }
    }
}
