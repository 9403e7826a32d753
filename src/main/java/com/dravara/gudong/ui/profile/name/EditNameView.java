/*
 * View side of the nickname screen; it is told whether a save succeeded.
 */
package com.dravara.gudong.ui.profile.name;

import com.dravara.common.mvp.MvpView;

public interface EditNameView extends MvpView {

    void onRequestSaveNickName(boolean saved);
}
