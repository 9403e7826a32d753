package com.selrelio.x.reader.data.cache;

import com.selrelio.reader.util.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import base.app.App;

/**
 * Chapter texts kept as files in the app's cache directory, one folder per book and one file per
 * chapter title, so a chapter read once opens again without the server. Clearing the app's cache
 * clears them too.
 */
public class ChapterCache {

    private static final ChapterCache instance = new ChapterCache();

    public static ChapterCache getInstance() {
        return instance;
    }

    private File chapterFile(String bookId, String title) {
        File bookDir = new File(new File(App.getContext().getCacheDir(), "chapters"), bookId);
        return new File(bookDir, Md5Util.strToMd5By16(title));
    }

    /**
     * A null content is not kept.
     */
    public void saveChapterInfo(String bookId, String title, String content) {
        if (content == null) {
            return;
        }
        File file = chapterFile(bookId, title);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            file.delete();
        }
    }

    /**
     * The kept text, or null when the chapter has not been loaded yet.
     */
    public String getChapterInfo(String bookId, String title) {
        File file = chapterFile(bookId, title);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
