/*
 * Fetches introduction data through the data manager on the io scheduler and delivers it to the
 * view on the UI scheduler. requestIntroductionInfo flattens the server's BookDetailData into a
 * BookDetail for onRequestIntroductionInfo, while requestOtherReaderRecommend passes the list
 * through unchanged. Each subscription is collected in getDisposables().
 */
package com.dravara.gudong.ui.bookdetail;

import com.qb.gudong.R;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.model.BookDetail;
import com.dravara.gudong.model2.BookDetailData;
import com.dravara.gudong.model2.BookDetailOtherData;
import com.dravara.gudong.ui.base.BasePresenter;

import java.util.List;

public class IntroductionPresenterImpl<V extends IntroductionView> extends BasePresenter<V> implements IntroductionPresenter<V> {

    public IntroductionPresenterImpl(V mvpView) {
        super(mvpView);
    }

    @Override
    public void requestIntroductionInfo(int bookId) {
        // Sends the device IMEI and the stored session id along with the book id, so the view's
        // context must be available when this is called.
        getDisposables().add(getDataManager().requestBookDetail(bookId,
                DeviceIdUtils.getIMEI(getMvpView().getContext()), getDataManager().getSessionId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(apiResponse -> {
                            // Loading is hidden for every server reply, whatever its status.
                            getMvpView().hideLoading();
                            // Status 1 marks success. Any other status goes to
                            // checkSessionExpired, and showError runs only when that returns
                            // false.
                            if (apiResponse.getStatus() == 1) {
                                BookDetailData data = apiResponse.getData();
                                String bookSummary = data.getBookInfoDTO().getBookSummary();
                                String bookCategory = data.getBookInfoDTO().getCategory();
                                String firstChapterTitle = data.getFirstCcName();
                                String firstChapterContent = data.getFirstCc();
                                List<BookDetailOtherData> authorBooks = data.getAuthorOtherBooks();
                                List<BookDetailOtherData> readerBooks = data.getBookReadByOther();
                                String bookSource = data.getBookInfoDTO().getThirdAccount();
                                // joinBookshelf is an int flag, and any non-zero value counts as
                                // already on the shelf.
                                boolean isBookshelf = data.getBookInfoDTO().getJoinBookshelf() != 0;
                                // Both lists are passed on as received and may be null or empty;
                                // the fragment hides the matching section in either case.
                                BookDetail detail = new BookDetail(bookSummary, bookCategory, firstChapterTitle, firstChapterContent,
                                        authorBooks, readerBooks, bookSource, isBookshelf);
                                getMvpView().onRequestIntroductionInfo(detail);
                            } else if (!checkSessionExpired(apiResponse.getStatus())){
                                getMvpView().showError();
                            }
                        },
                        throwable -> getMvpView().showError()));
    }

    @Override
    public void requestOtherReaderRecommend(int bookId, String bookCategory) {
        getDisposables().add(getDataManager().requestOtherReaderRecommend(bookId, bookCategory)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(apiResponse -> {
                    // The same status rule applies here. A failed status reports get_data_failed
                    // and a transport error reports network_error_toast, both through onError
                    // rather than showError.
                    if (apiResponse.getStatus() == 1) {
                        getMvpView().onRequestOtherReaderRecommend(apiResponse.getData());
                    } else if (!checkSessionExpired(apiResponse.getStatus())){
                        getMvpView().onError(R.string.get_data_failed);
                    }
                }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }
}
