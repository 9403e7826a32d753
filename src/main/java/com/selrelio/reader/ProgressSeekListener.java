/*
 * Drives the chapter progress seek bar. While the bottom menu is visible, each change shows a hint
 * with the chapter, page and page count. When tracking stops, the page loader jumps to the chosen
 * page if it differs from the current one.
 */
package com.selrelio.reader;

import android.view.View;
import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    boolean seekFromUser;
    final XReaderActivity activity;

    ProgressSeekListener(XReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Keeps the source of the last change, so the stop callback reports only changes the user
        // made.
        seekFromUser = fromUser;
        if (activity.bottomMenu.getVisibility() == View.VISIBLE) {
            activity.pageTipView.setVisibility(View.VISIBLE);
            // The bar runs from 0 to page count minus 1, so 1 is added to each value. For example,
            // progress 4 with max 9 shows page 5 of 10.
            activity.pageTipView.setText(String.format(activity.getString(R.string.progress_in_chapter_hint), activity.pageLoader.getChapterPos() + 1, progress + 1, activity.chapterProgress.getMax() + 1));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekFromUser) {
            activity.presenter.reportClickEvent("调节进度", "","");
        }
        int progress = activity.chapterProgress.getProgress();
        if (progress != activity.pageLoader.getPagePos()) {
            activity.pageLoader.skipToPage(progress);
        }
    }

}
