/*
 * Callbacks through which the avatar presenter returns the current avatar URL and the newly
 * recorded one.
 */
package com.dravara.gudong.ui.profile.avatar;

import com.dravara.common.mvp.MvpView;

public interface AvatarView extends MvpView {

    void onRequestUserAvatar(String result);

    void onRequestUploadAvatar(String result);
}
