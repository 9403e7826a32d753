package com.dravara.gudong.ui.profile;

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;

/**
 * Signs each avatar upload request with the signature the server's policy endpoint returns for
 * its content.
 */
class UserInfoCredentialProvider extends OSSCustomSignerCredentialProvider {

    private final UserInfoPresenter<?> presenter;

    UserInfoCredentialProvider(UserInfoPresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public String signContent(String content) {
        return presenter.requestOssToken(content);
    }
}
