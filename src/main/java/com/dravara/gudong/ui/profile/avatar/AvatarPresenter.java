/*
 * Loads the avatar screen's current avatar URL, uploads a chosen image file to OSS, and records
 * the new URL with the server. uploadImageToAliyun moves to the io scheduler and calls
 * uploadToOss, which starts an asynchronous put. AvatarUploadCallback then calls both
 * requestUploadAvatar and requestUploadAvatarEx with the object's URL. Rx requests subscribe on
 * io, observe on ui and are kept in getDisposables().
 */
package com.dravara.gudong.ui.profile.avatar;

import io.reactivex.Observable;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dravara.common.model.ApiResponse;
import com.dravara.gudong.ui.base.BasePresenter;

import java.io.IOException;

import retrofit2.Response;

public class AvatarPresenter<V extends AvatarView> extends BasePresenter<V> implements
        AvatarPresenterContract<V> {

    public AvatarPresenter(V view) {
        super(view);
    }

    /**
     * The key is the file name under "mango/imagetotal/". Each camera photo has a file name of its
     * own (see AlterAvatarActivity.setMobilePhones), so uploads don't share a key.
     */
    private void uploadToOss(final String localUrl, OSSCustomSignerCredentialProvider credentialProvider) {
        String[] str = localUrl.split("/");
        String lastStr = str[str.length - 1];
        // AvatarUploadCallback builds the public URL from the same "app.api.url" property, so the
        // endpoint and that URL must change together.
        OSS oss = new OSSClient(getMvpView().getContext().getApplicationContext(),
                System.getProperty("app.api.url", "https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider);

        PutObjectRequest put = new PutObjectRequest("sample-bucket", "mango/imagetotal/" + lastStr, localUrl);
        // Returns at once. The callback receives the file name so it can rebuild the object's URL.
        oss.asyncPutObject(put, new AvatarUploadCallback(this, lastStr));
    }

    /**
     * Blocks on a synchronous Retrofit call. It returns the body's data, or null for a non-2xx
     * status, a null body or an IOException.
     */
    public String requestOssToken(String localName) {
        try {
            Response<ApiResponse<String>> response = getDataManager().requestOssToken(localName).execute();
            if (response.isSuccessful()) {
                return response.body() != null ? response.body().getData() : null;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes the returned user info's photo to the view, which stores it as the screen's result.
     */
    @Override
    public void requestUploadAvatar(String photoUrl) {
        getDisposables().add(getDataManager()
                .requestUpdateAvatar(getDataManager().getSessionId(), photoUrl)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(userInfo -> {
                    getMvpView().onRequestUploadAvatar(userInfo.getPhoto());
                }, e -> getMvpView().onError(e.getMessage())));
    }

    /**
     * Only the status is used, to detect an expired session, and success isn't reported to the
     * view.
     */
    @Override
    public void requestUploadAvatarEx(String photoUrl) {
        getDisposables().add(getDataManager()
                .requestUpdateAvatarEx(photoUrl, getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    checkSessionExpired(response.getStatus());
                }, e -> getMvpView().onError(e.getMessage())));
    }

    /**
     * The view keeps its current preview when the URL is empty.
     */
    @Override
    public void requestUserAvatar() {
        getDisposables().add(getDataManager()
                .getAvatarUrl(getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(avatarUrl -> {
                    getMvpView().onRequestUserAvatar(avatarUrl);
                }, e -> getMvpView().onError(e.getMessage())));
    }

    /**
     * A single placeholder item runs uploadToOss on io. No handlers are given because the result
     * comes through AvatarUploadCallback.
     */
    public void uploadImageToAliyun(String localUrl) {
        getDisposables().add(Observable.just("")
                .doOnNext(s -> uploadToOss(localUrl, new AvatarCredentialProvider(this)))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe());
    }
}
