/*
 * Handles the outcome of the OkHttp request queued by DownloadService and stops the service on
 * every outcome. On success it has the service write the body to disk. It then broadcasts the
 * saved file's absolute path in the PATH extra, or an empty string if the request failed, the
 * status was unsuccessful, the body was missing or writing threw.
 */
package com.dravara.gudong.service;

import android.content.Intent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

class DownloadCallback implements Callback{

    final DownloadService service;
    DownloadCallback(DownloadService service){
        this.service = service;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        finish("");
    }

    private void finish(String path) {
        Intent intent = new Intent();
        intent.putExtra("PATH", path);
        intent.setAction("action_receiver_download");
        service.context.sendBroadcast(intent);
        // The service is stopped only after the broadcast, whichever path is reported.
        service.stopSelf();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            // The response is closed here because downloadToFile is skipped for it.
            response.close();
            finish("");
            return;
        }
        try {
            File file = service.downloadToFile(response);
            finish(file != null ? file.getAbsolutePath() : "");
        } catch (Exception e) {
            e.printStackTrace();
            finish("");
        }
    }
}
