/*
 * Contract for presenters that save a user's profile for the nickname screen.
 */
package com.dravara.gudong.ui.profile.name;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.gudong.model2.UserInfo;

public interface EditNamePresenter<V extends EditNameView> extends MvpPresenter<V> {

    void requestSaveUserInfo(UserInfo userInfo);
}
