/*
 * Keeps the activity's chapter list, progress bar, page hint and bookmark icon in step with page
 * loader events. Category loading converts titles, refreshes the list and can jump to a preset
 * chapter. Chapter requests go to the presenter. Chapter and page changes update the selection,
 * the progress and the bookmark state. The inChapter flag records whether the last event was a
 * chapter change or a page change, and onPageCountChange uses it to choose how to compute the
 * bookmark state and whether to rewrite the hint.
 */
package com.selrelio.reader;

import android.view.View;

import com.dravara.common.utils.LogUtils;
import com.selrelio.reader.util.ResUtils;
import com.selrelio.x.reader.widget.page.ChapterInfo;
import com.selrelio.x.reader.widget.page.PageListenerHolder;

import java.util.List;

class ReaderPageListener implements PageListenerHolder.PageChangeCallback {

    boolean inChapter;
    final XReaderActivity activity;

    ReaderPageListener(XReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryFinish(List<ChapterInfo> chapters) {
        for (ChapterInfo chapter : chapters) {
            // Titles are converted in place, so the adapter receives the same objects with their
            // titles already converted.
            chapter.setTitle(ResUtils.convertCC(chapter.getTitle(), activity.convertType));
        }
        activity.mCategoryAdapter.refreshItems(chapters);

        // Only a positive supplyChapterPos causes a jump, and only when a page loader exists; -1
        // and 0 both skip it.
        if (activity.supplyChapterPos != -1) {
            if (activity.supplyChapterPos > 0) {
                if (activity.pageLoader != null) {
                    activity.pageLoader.skipToChapter(activity.supplyChapterPos);
                }
            }
        }
    }

    @Override
    public void requestChapters(List<ChapterInfo> requestChapters) {
        activity.presenter.loadChapter(activity.bookId, requestChapters);
        // Message 1 makes the handler set the chapter list selection to the loader's current
        // chapter.
        activity.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onChapterChange(int pos) {
        inChapter = true;
        activity.mCategoryAdapter.setChapter(pos);
        // Right after a chapter change the page is taken to be 0, so the bookmark check uses page
        // 0.
        if (activity.isBookmarkedAt(0)) {
            activity.isBookmarked = true;
            activity.bookmarkIcon.setVisibility(View.VISIBLE);
        } else {
            activity.isBookmarked = false;
            activity.bookmarkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageChange(int pos) {
        inChapter = false;
        activity.chapterProgress.post(() -> activity.chapterProgress.setProgress(pos));
        if (activity.isBookmarkedAt(pos)) {
            activity.isBookmarked = true;
            activity.bookmarkIcon.setVisibility(View.VISIBLE);
        } else {
            activity.isBookmarked = false;
            activity.bookmarkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageCountChange(int count) {
        LogUtils.v("page count:" + count);
        // Page statuses 1 and 3 disable seeking; every other status enables it.
        if (activity.pageLoader.getPageStatus() == 1 ||
                activity.pageLoader.getPageStatus() == 3) {
            activity.chapterProgress.setEnabled(false);
        } else {
            activity.chapterProgress.setEnabled(true);
        }
        // Max is the page count minus 1, clamped so that zero pages still give 0. For example, 12
        // pages give max 11.
        activity.chapterProgress.setMax(Math.max(0, count - 1));
        activity.chapterProgress.setProgress(activity.pageLoader.getPagePos());
        if (inChapter) {
            activity.pageTipView.setText(String.format(activity.getString(R.string.progress_in_chapter_hint),
                    activity.pageLoader.getChapterPos() + 1,
                    activity.pageLoader.getPagePos() + 1,
                    activity.chapterProgress.getMax() + 1));
        }

        // set book mark tag
        if (inChapter) {
            // In the chapter case the bookmark check again assumes page 0. After a page change,
            // the activity recomputes the bookmark tag itself.
            if (activity.isBookmarkedAt(0)) {
                activity.isBookmarked = true;
                activity.bookmarkIcon.setVisibility(View.VISIBLE);
            } else {
                activity.isBookmarked = false;
                activity.bookmarkIcon.setVisibility(View.GONE);
            }
        } else {
            activity.updateBookmarkTag();
        }
    }
}
