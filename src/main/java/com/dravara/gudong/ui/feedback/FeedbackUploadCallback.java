/*
 * Completion callback for each image upload started by FeedbackPresenter.uploadImages. Both
 * outcomes are only written to the log, so neither one reaches the view or affects the feedback
 * request.
 */
package com.dravara.gudong.ui.feedback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dravara.common.utils.LogUtils;

class FeedbackUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final FeedbackPresenter presenter;
    FeedbackUploadCallback(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Either exception may be null depending on where the failure happened
        if (clientException != null) {
            LogUtils.e("upload image failed:" + clientException.getMessage());
        }
        if (serviceException != null) {
            // getRawMessage gives the raw response text returned by the service, which holds more
            // detail than the exception message.
            LogUtils.e("upload image failed:" + serviceException.getRawMessage());
        }
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // Logs a fixed verbose message that carries no request or object details.
        LogUtils.v("成功上传图片到阿里云");
    }
}
