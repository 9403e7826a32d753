/*
 * Runs as a started, unbound Service that downloads one URL to one local file, both taken from the
 * URL and PATH extras of the starting intent. onStartCommand stores them in fields, and
 * startDownload queues an asynchronous OkHttp call. DownloadCallback later calls downloadToFile
 * and reports through the context field, so context must be set before the call is queued.
 */
package com.dravara.gudong.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dravara.common.utils.LogUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DownloadService extends Service {

    /**
     * Set on each start command; DownloadCallback sends its broadcast through it.
     */
    Context context;
    //下载链接
    private String url = "";
    private String filePath;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        // A null intent carries no extras, so no download is started.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        url = intent.getStringExtra("URL");
        filePath = intent.getStringExtra("PATH");
        LogUtils.d("download url:" + url);
        // A download starts only when both extras are non-empty.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath)) {
            startDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload() {
        //开始下载
        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once, and the callback runs later on an OkHttp worker thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new DownloadCallback(this));
    }

    /**
     * Returns null when the response has no body, which DownloadCallback reports as an empty path.
     */
    final File downloadToFile(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[10 * 1024];
            int len;
            inputStream = body.byteStream();
            // FileOutputStream truncates any existing file at filePath.
            File apkFile = new File(filePath);
            outputStream = new FileOutputStream(apkFile);
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            return apkFile;
        } finally {
            // Both streams are closed in finally, even when a read or write throws; that exception
            // then propagates to DownloadCallback.
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }
}
