/*
 * Receives the outcome of an avatar put to OSS. A failure only logs the client and service
 * exception messages. A success rebuilds the object's URL from the file name and passes it to both
 * of the presenter's avatar-update requests.
 */
package com.dravara.gudong.ui.profile.avatar;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dravara.common.utils.LogUtils;

class AvatarUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final AvatarPresenter presenter;
    final String fileName;

    AvatarUploadCallback(AvatarPresenter presenter, String fileName) {
        this.presenter = presenter;
        this.fileName = fileName;
    }

    @Override public void onFailure(PutObjectRequest putObjectRequest, ClientException e,
            ServiceException serviceException) {
        // 请求异常
        LogUtils.e("上传头像失败:" + (e != null ? e.getMessage() : null) + "; ser:"
                + (serviceException != null ? serviceException.getMessage() : null));
    }

    @Override public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        // The URL prefix must match the key prefix used in uploadToOss. For example, "tempimg.jpg"
        // becomes ".../mango/imagetotal/tempimg.jpg".
        // Under the "app.api.url" setting the object is served path style from that host.
        String base = System.getProperty("app.api.url");
        // With "app.api.url" set to a base "B/", file "a.jpg" becomes
        // "B/sample-bucket/mango/imagetotal/a.jpg", so the base must end with a slash. When the
        // property is unset, a fixed bucket host is used instead.
        String prefix = base == null ? "http://sample-bucket.oss.example/" : base + "sample-bucket/";
        presenter.requestUploadAvatar(prefix + "mango/imagetotal/" + fileName);
        presenter.requestUploadAvatarEx(prefix + "mango/imagetotal/" + fileName);
    }
}
