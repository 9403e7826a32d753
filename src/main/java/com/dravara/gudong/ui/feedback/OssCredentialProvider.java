package com.dravara.gudong.ui.feedback;

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;

/**
 * Signs each feedback image upload with the signature the server's policy endpoint returns for
 * its content.
 */
class OssCredentialProvider extends OSSCustomSignerCredentialProvider {

    private final FeedbackPresenter<?> presenter;

    OssCredentialProvider(FeedbackPresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public String signContent(String content) {
        return presenter.requestOssToken(content);
    }
}
