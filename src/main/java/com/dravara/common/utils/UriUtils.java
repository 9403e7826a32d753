/*
 * Turns a content or file uri into a path on disk, trying cheaper ways first. It uses the uri's
 * own path, then the DATA column from the content resolver, and finally copies the stream into the
 * cache directory. Null comes back for a null uri, for a provider that opens no stream, or for a
 * failed copy.
 */
package com.dravara.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * A file path for the uri: the path of a file uri, the media store's path of a content uri,
     * or else a copy of the content in the app's cache.
     */
    public static String getPathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A stored path is used only if the file exists, since the column can be empty or
                // point at a file that is gone.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            LogUtils.d("no media path for " + uri);
        }
        // The name is unique per millisecond and always ends in .jpg whatever the content is;
        // nothing here deletes the copy.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("copy of " + uri + " failed: " + e);
            return null;
        }
    }
}
