package com.dravara.common.widget.banner.listener;

import com.dravara.gudong.model2.Banner2;

/**
 * Told which banner was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(Banner2 banner);
}
