/*
 * Receives the result of uploading an avatar to Aliyun OSS. On success it builds the image URL
 * from avatarUrl, which is the object's file name, and passes that URL to the presenter's
 * requestUploadAvatarEx. On failure it only logs the error.
 */
package com.dravara.gudong.ui.profile;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dravara.common.utils.LogUtils;

class AvatarUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    private final UserInfoPresenter<?> presenter;
    private final String avatarUrl;

    AvatarUploadCallback(UserInfoPresenter<?> presenter, String avatarUrl) {
        this.presenter = presenter;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        // The URL names the uploaded object, e.g. file "a.jpg" gives a URL ending in
        // "sample-bucket/mango/imagetotal/a.jpg" under the "app.api.url" setting (path style).
        String base = System.getProperty("app.api.url");
        String prefix = base == null ? "http://sample-bucket.oss.example/" : base + "sample-bucket/";
        presenter.requestUploadAvatarEx(prefix + "mango/imagetotal/" + avatarUrl);
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException se) {
        // 客户端异常与服务端异常通常只有一个不为空
        LogUtils.e("上传头像失败:" + (e != null ? e.getMessage() : null) + "; ser:" + (se != null ? se.getMessage() : null));
    }
}
