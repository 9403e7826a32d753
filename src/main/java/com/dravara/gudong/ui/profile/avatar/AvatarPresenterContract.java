/*
 * Presenter operations for the avatar screen: load the current avatar, and record an uploaded
 * photo URL through two requests.
 */
package com.dravara.gudong.ui.profile.avatar;

import com.dravara.common.mvp.MvpPresenter;

public interface AvatarPresenterContract<V extends AvatarView> extends MvpPresenter<V> {

    void requestUserAvatar();

    void requestUploadAvatar(String photoUrl);

    void requestUploadAvatarEx(String photoUrl);

}
