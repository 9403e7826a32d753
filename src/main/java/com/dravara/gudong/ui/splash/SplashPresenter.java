/*
 * Splash-screen presenter. It deletes leftover downloaded upgrade files on an I/O thread, and it
 * can fetch system parameters and store the mg_ad_frequency value when the status is 1. Both
 * subscriptions are added to the base presenter's disposables.
 */
package com.dravara.gudong.ui.splash;

import io.reactivex.Observable;

import com.dravara.common.utils.FileUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.ui.base.BasePresenter;

import java.io.File;

/**
 * Splash presenter.
 */
public class SplashPresenter<V extends SplashView> extends BasePresenter<V> implements SplashContract<V> {

    public SplashPresenter(V view) {
        super(view);
    }

    /**
     * delete download upgrade files
     */
    public void deleteUpgradeFiles() {
        // Each file is deleted only when it exists as a regular file; the emitter never emits or
        // completes.
        getDisposables().add(Observable.create(emitter -> {
            File oldFile = new File(FileUtils.getDownloadPath(), "mango_new_release.apk");
            if (oldFile.exists() && oldFile.isFile()) {
                oldFile.delete();
            }
            File oldPatchFile = new File(FileUtils.getDownloadPath(), "upgrade.patch");
            if (oldPatchFile.exists() && oldPatchFile.isFile()) {
                oldPatchFile.delete();
            }
        })
                .subscribeOn(getSchedulerProvider().io())
                .subscribe());
    }

    @Override
    public void requestInit() {
        getDisposables().add(getDataManager()
                .requestUserSystemParam()
                .filter(response -> {
                    // Responses with another status pass nothing downstream. For status 1 the
                    // value is parsed as an int, so a non-numeric value throws and ends in the
                    // error log.
                    if (response.getStatus() == 1) {
                        getDataManager().putIntValue("mg_ad_frequency", Integer.valueOf(response.getData().getMg_ad_frequency().getDictValue()));
                        return true;
                    }
                    return false;
                })
                .subscribeOn(getSchedulerProvider().io())
                .subscribe(response -> {
                }, throwable -> LogUtils.e("request system param onError")));
    }

}
