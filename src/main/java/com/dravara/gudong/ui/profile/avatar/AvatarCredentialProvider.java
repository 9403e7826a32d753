package com.dravara.gudong.ui.profile.avatar;

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;

/**
 * Signs each avatar upload request with the signature the server's policy endpoint returns for
 * its content.
 */
class AvatarCredentialProvider extends OSSCustomSignerCredentialProvider {

    private final AvatarPresenter<?> presenter;

    AvatarCredentialProvider(AvatarPresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public String signContent(String content) {
        return presenter.requestOssToken(content);
    }
}
