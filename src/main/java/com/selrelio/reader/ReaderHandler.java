/*
 * Message handler for the reader. Message 2 opens the current chapter in the page loader, and
 * message 1, which is sent after chapters are requested, moves the chapter list selection to the
 * loader's current chapter. Other codes are ignored.
 */
package com.selrelio.reader;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class ReaderHandler extends Handler {

    final XReaderActivity activity;

    ReaderHandler(XReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                activity.pageLoader.openChapter();
                break;
            case 1:
                activity.categoryList.setSelection(activity.pageLoader.getChapterPos());
                break;
        }
    }
}
