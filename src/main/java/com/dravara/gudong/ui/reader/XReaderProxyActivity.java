/*
 * Opens the reader screen for a single book by id. startActivity builds an intent carrying a
 * default CollBook from createDefaultBook, the collected and shelf flags and a chapter position,
 * and sets CollBook's class loader on the extras before starting.
 */
package com.dravara.gudong.ui.reader;

import android.content.Context;
import android.content.Intent;

import com.selrelio.reader.XReaderActivity;
import com.selrelio.reader.data.model.CollBook;

/**
 * 单独启动 reader 界面
 */

public class XReaderProxyActivity extends XReaderActivity {

    public static void startActivity(Context context, int bookId, boolean bookInShelf, int pos) {
        Intent intent = new Intent(context, XReaderProxyActivity.class);
        intent.putExtra("extra_is_collected", true);
        intent.putExtra("book_in_shelf", bookInShelf);
        CollBook collBook = createDefaultBook(bookId);
        intent.putExtra("extra_coll_book", collBook);
        intent.putExtra("extra_supply_chapter_pos", pos);
        intent.setExtrasClassLoader(CollBook.class.getClassLoader());
        context.startActivity(intent);
    }
}
