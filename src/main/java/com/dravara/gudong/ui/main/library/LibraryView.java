package com.dravara.gudong.ui.main.library;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Banner2;
import com.dravara.gudong.model2.Module;

import java.util.List;

/**
 * @desc library view
 */

public interface LibraryView extends MvpView {

    /**
     * 请求广告条数据回调
     *
     * @param banners 广告条数据
     */
    void onRequestBanner(List<Banner2> banners);

    /**
     * 请求组件数据回调
     *
     * @param modules 组件数据
     */
    void onRequestComponents(List<Module> modules);

    /**
     * 请求签到状态回调
     *
     * @param isSigned 签到状态
     */
    void onRequestSignState(boolean isSigned);
}
