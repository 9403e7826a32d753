/*
 * Runs the bookshelf network requests on the io scheduler, delivers results to the view on the ui
 * scheduler, and adds each subscription to the shared disposables. A status of 1 counts as
 * success. Any other status goes first to checkSessionExpired, and it is logged or shown as an
 * error only when that call returns false. getShelfData fetches the sign state and the shelf
 * together when a session id exists, and otherwise falls back to requestBookShelfData alone. The
 * IMEI and the session id are read again on every call.
 */
package com.dravara.gudong.ui.main.shelf;

import android.text.TextUtils;

import io.reactivex.Observable;

import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.model.ApiResponse;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.gudong.model.HomeBookInfo;
import com.dravara.gudong.ui.base.BasePresenter;

import java.util.List;

/**
 * 书架首页Presenter实现
 */
public class BookshelfPresenterImpl<V extends BookshelfView> extends BasePresenter<V> implements BookshelfPresenter<V> {

    public static final int INVALID_BOOK_ID = -1;

    public BookshelfPresenterImpl(V mvpView) {
        super(mvpView);
    }

    public String getSessionId() {
        return getDataManager().getSessionId();
    }

    /**
     * 获取书架数据
     */
    public void getShelfData() {
        getMvpView().showLoading();

        // The IMEI comes from the view's context, so the view must be attached.
        String imei = DeviceIdUtils.getIMEI(getMvpView().getContext());
        String sessionId = getDataManager().getSessionId();

        // Without a session the sign state cannot be requested, so only the shelf is loaded.
        if (TextUtils.isEmpty(sessionId)) {
            requestBookShelfData();
        } else {
            Observable<ApiResponse<String>> signSingle = getDataManager().requestSignState(sessionId);
            Observable<ApiResponse<HomeBookInfo>> shelfSingle = getDataManager().requestBookShelf(imei,
                    TextUtils.isEmpty(sessionId) ? null : sessionId);

            // merge emits both responses in arrival order, and the handler tells them apart by the
            // runtime type of the data: a String is the sign state and a HomeBookInfo is the
            // shelf.
            getDisposables().add(Observable.merge(signSingle, shelfSingle)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(apiResponse -> {
                        // Each successful response hides loading and shows content, so whichever
                        // response arrives first ends the loading state.
                        if (apiResponse.getStatus() == 1) {
                            getMvpView().hideLoading();
                            getMvpView().showContent();
                            if (apiResponse.getData() instanceof String) {
                                // Only the exact string "1" counts as signed; any other value,
                                // including null, reports false.
                                if ("1".equals(apiResponse.getData())) {    // 正常签到
                                    getMvpView().onRequestSignState(true);
                                } else {
                                    getMvpView().onRequestSignState(false);
                                }
                            } else if (apiResponse.getData() instanceof HomeBookInfo) {

                                getMvpView().onRequestBookShelfData((HomeBookInfo) apiResponse.getData());

                            }
                        } else {
                            if (!checkSessionExpired(apiResponse.getStatus())) {
                                LogUtils.e("error:" + apiResponse.getMessage());
                            }
                        }
                    }, throwable -> {
                        // A failure toasts, hides loading and switches to the error view.
                        getMvpView().hideLoading();
                        // Either failing stream ends the merged subscription, so one error leaves
                        // the view in its error state.
                        getMvpView().onError(R.string.network_error_toast);
                        getMvpView().showError();
                    })
            );

        }

    }

    @Override
    public void requestBookShelfData() {
        getMvpView().showLoading();
        String imei = DeviceIdUtils.getIMEI(getMvpView().getContext());
        String sessionId = getDataManager().getSessionId();
        // An empty session id is sent as null, so a visitor without a session still gets a shelf
        // keyed only by IMEI.
        getDisposables().add(getDataManager().requestBookShelf(
                imei,
                TextUtils.isEmpty(sessionId) ? null : sessionId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(apiResponse -> {
                    // Loading is hidden before the status check, so it ends on both outcomes.
                    getMvpView().hideLoading();
                    if (apiResponse.getStatus() == 1) {
                        getMvpView().onRequestBookShelfData(apiResponse.getData());
                    } else {
                        // On a non-1 status, the error view appears only when session-expiry
                        // handling did not already deal with it.
                        if (!checkSessionExpired(apiResponse.getStatus())) {
                            getMvpView().showError();
                        }
                    }
                }, throwable -> {
                    // A failure hides loading, toasts its message and switches to the error view.
                    getMvpView().hideLoading();
                    getMvpView().onError(throwable.getMessage());
                    getMvpView().showError();
                })
        );
    }

    @Override
    public void requestDeleteBookshelf(List<Integer> bookIds) {
        // The connectivity check comes before the empty check, so an offline call with an empty
        // list still toasts.
        if (!NetworkUtils.isConnected()) {
            getMvpView().toast("网络未连接，删除失败！");
            return;
        }
        if (bookIds == null || bookIds.size() <= 0) {
            return;
        }
        // Unboxes the ids into an int array, for example [3, 7] becomes {3, 7}; a null element
        // would throw during unboxing.
        int[] books = new int[bookIds.size()];
        Integer[] temp = bookIds.toArray(new Integer[0]);
        for (int i = 0; i < books.length; i++) {
            books[i] = temp[i];
        }
        getDisposables().add(getDataManager().requestDeleteBookFromShelf(
                DeviceIdUtils.getIMEI(getMvpView().getContext()),
                getDataManager().getSessionId(), books)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(apiResponse -> {
                    if (apiResponse.getStatus() == 1) {
                        // Only success reaches the view; a failing status is just logged, and
                        // onRequestDeleteBookshelf(false) is never sent.
                        getMvpView().onRequestDeleteBookshelf(true);
                    } else {
                        if (!checkSessionExpired(apiResponse.getStatus())) {
                            LogUtils.e("error:" + apiResponse.getMessage());
                        }
                    }
                }, throwable -> {
                    getMvpView().onError(R.string.network_error_toast);
                })
        );
    }

    @Override
    public void requestRecommendBooks(int appId, int ctgId, int pageNo, int pageSize) {
        // The session id here is read from AppPreferences, not from the data manager as in the
        // other requests.
        getDisposables().add(getDataManager().requestHotRecommend(
                DeviceIdUtils.getIMEI(getMvpView().getContext()),
                ctgId, pageNo,
                AppPreferences.getInstance().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(pageResult -> {
                    // A non-1 status and a thrown error show the same message.
                    if (pageResult.getStatus() == 1) {
                        getMvpView().onRequestRecommendBooks(pageResult);
                    } else {
                        getMvpView().onError("获取热门推荐书籍失败！");
                    }
                }, throwable -> {
                    getMvpView().onError("获取热门推荐书籍失败！");
                })
        );
    }

    @Override
    public void requestSignState() {
        String sessionId = getDataManager().getSessionId();
        // With no session, the view is told the user has not signed, and no request is made.
        if (TextUtils.isEmpty(sessionId)) {
            getMvpView().onRequestSignState(false);
        } else {
            getDisposables().add(getDataManager().requestSignState(sessionId)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(apiResponse -> {
                        // Loading is hidden on any response, before the status check.
                        getMvpView().hideLoading();
                        if (apiResponse.getStatus() == 1) {
                            if ("1".equals(apiResponse.getData())) {    // 正常签到
                                getMvpView().onRequestSignState(true);
                            } else {
                                getMvpView().onRequestSignState(false);
                            }
                        } else {
                            if (!checkSessionExpired(apiResponse.getStatus())) {
                                getMvpView().onError(R.string.get_sign_state_failed);
                            }
                        }
                    }, throwable -> {
                        getMvpView().onError(R.string.get_sign_state_failed);
                    })
            );
        }
    }
}
