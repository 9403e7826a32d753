/*
 * Handles read-more events from the first-chapter preview, using the bookId, bookshelfFlag and
 * reporter of IntroductionFragment.
 */
package com.dravara.gudong.ui.bookdetail;

import com.dravara.gudong.ui.reader.XReaderProxyActivity;
import com.dravara.gudong.widget.ExpandTextView;

class ReadMoreListener implements ExpandTextView.OnExpandListener {

    final IntroductionFragment fragment;

    ReadMoreListener(IntroductionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFold() {

    }

    @Override
    public void onExpand(boolean isExpand) {
        // When isExpand is true, the reader opens for this book with the stored shelf flag and 1.
        // When it is false, only a click event is reported.
        if (isExpand) {
            fragment.reporter.reportClickEvent("点击继续阅读下一章", String.valueOf(fragment.bookId), "");
            XReaderProxyActivity.startActivity(fragment.getActivity(),
                    fragment.bookId,
                    fragment.bookshelfFlag, 1);
        } else {
            fragment.reporter.reportClickEvent("点击抢先阅读第一章", String.valueOf(fragment.bookId), "");
        }
    }
}
