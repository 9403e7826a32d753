/*
 * View callback that receives the loaded chapter list from the catalog presenter.
 */
package com.dravara.gudong.ui.bookdetail;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model.ChapterList;

public interface CatalogView extends MvpView {
    void onRequestCatalogInfo(ChapterList chapters);
}
