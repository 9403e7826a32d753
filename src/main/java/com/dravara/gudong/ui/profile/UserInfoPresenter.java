/*
 * Sends the profile screen's requests for user info, avatar, profile edits and WeChat binding
 * through the data manager, and passes each result to the attached ProfileView. Each Rx request
 * subscribes on the io scheduler, delivers on the ui scheduler, and is added to getDisposables().
 * Image upload uses its own chain. uploadImageToAliyun moves to io and calls uploadToOss, which
 * starts an asynchronous OSS put whose outcome goes to a callback rather than to the stream.
 * requestOssToken blocks the calling thread.
 */
package com.dravara.gudong.ui.profile;

import io.reactivex.Observable;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.qb.gudong.R;
import com.dravara.common.model.ApiResponse;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.ui.base.BasePresenter;
import com.dravara.common.utils.NetworkUtils;

import java.io.IOException;

import retrofit2.Response;

public class UserInfoPresenter<V extends ProfileView> extends BasePresenter<V> implements
        ProfilePresenter<V> {

    public UserInfoPresenter(V view) {
        super(view);
    }

    private void uploadToOss(final String localUrl, OSSCustomSignerCredentialProvider credentialProvider) {
        // The object name is the last path segment, so "/storage/x/tempimg_5.jpg" is stored under
        // key "mango/imagetotal/tempimg_5.jpg". A path without any slash is used whole. The OSS
        // endpoint comes from the "app.api.url" system property, with a fixed default when it is
        // unset.
        String[] str = localUrl.split("/");
        String lastStr = str[str.length - 1];
        OSS oss = new OSSClient(getMvpView().getContext().getApplicationContext(),
                System.getProperty("app.api.url", "https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider);

        PutObjectRequest put = new PutObjectRequest("sample-bucket", "mango/imagetotal/" + lastStr, localUrl);
        oss.asyncPutObject(put, new AvatarUploadCallback(this, lastStr));
    }

    /**
     * Uses the synchronous Retrofit execute(), so the caller's thread waits for the network and
     * this must not run on the main thread. It returns the body's data string. A non-2xx status, a
     * null body or an IOException all give null, and the IOException is only printed.
     */
    final String requestOssToken(String localName) {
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
     * When offline, it shows the network error and sends nothing. Status 1 hands the submitted
     * photo back to the view, and any other status goes to checkSessionExpired. hideLoading runs
     * only when a response arrives, not in the error branch.
     */
    final void requestUploadAvatarEx(String photo) {
        if (!NetworkUtils.isAvailable()) {
            getMvpView().onError(R.string.network_error_toast);
            return;
        }
        getDisposables().add(getDataManager()
                .requestUpdateAvatarEx(photo, getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    int ret = response.getStatus();
                    if (ret == 1) {
                        getMvpView().onRequestUpdateUserAvatar(photo);
                    } else {
                        checkSessionExpired(ret);
                    }
                }, e -> getMvpView().onError(e.getMessage())));
    }

    /**
     * Sends the WeChat code and profile fields with the session id, device serial and app version,
     * and has no connectivity check first. On status 1 the view gets true only if the returned
     * data is non-null and above zero: 5 gives true, while 0 or null gives false. Any other status
     * shows the server's message.
     */
    @Override
    public void requestBindWechat(String code, String nickname, String photo, String sex) {
        getDisposables().add(getDataManager()
                .requestBindWechat(code, nickname, getDataManager().getSessionId(), photo, sex,
                        DeviceIdUtils.getSerialNo(), AppUtils.getVersionName())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    int ret = response.getStatus();
                    if (ret == 1) {
                        getMvpView().onRequestBindWechatResult(
                                response.getData() != null && response.getData() > 0);
                    } else {
                        getMvpView().onError(response.getMessage());
                    }
                }, e -> {
                    getMvpView().onError(e.getMessage());
                }));
    }

    /**
     * Every response hides loading and reports success as status == 1, so a non-1 status reaches
     * the view as false rather than as an error. If the throwable is null, a fixed Chinese failure
     * text is shown instead of its message.
     */
    @Override
    public void requestModifyUserInfo(UserInfo userInfo) {
        if (!NetworkUtils.isAvailable()) {
            getMvpView().onError(R.string.network_error_toast);
            return;
        }

        getDisposables().add(getDataManager().requestModifyUserInfoEx(userInfo)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    getMvpView().onRequestModifyUserInfoResult(response.getStatus() == 1);
                }, e -> getMvpView().onError(e == null ? "修改个人信息失败" : e.getMessage())));
    }

    /**
     * Passes response.getData() to the view unchanged, so it may be null. Any failure shows the
     * generic network error rather than the throwable's message. No connectivity check is made
     * first.
     */
    @Override
    public void requestUserInfor() {
        String sessionId = getDataManager().getSessionId();
        getDisposables().add(getDataManager().requestUserInfor(sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    getMvpView().onRequestUserInfor(response.getData());
                }, e -> getMvpView().onError(R.string.network_error_toast)));
    }

    /**
     * Emitting one placeholder item makes the OSS client setup and put start on the io scheduler.
     * subscribe() gets no handlers because the result arrives through the upload callback, not
     * through this stream.
     */
    public void uploadImageToAliyun(String localUrl) {
        getDisposables().add(Observable.just("")
                .doOnNext(s -> uploadToOss(localUrl, new UserInfoCredentialProvider(this)))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe());
    }

}
