package com.dravara.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import base.app.App;

public class FileUtils {

    /**
     * The app's own download folder (no permission needed), created when missing.
     */
    public static String getDownloadPath() {
        Context context = App.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
