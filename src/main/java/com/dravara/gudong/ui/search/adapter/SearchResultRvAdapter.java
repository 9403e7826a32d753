/*
 * Adapter for search-result books that holds the current keyword and provides highlight, which
 * SearchResultDelegate uses to color that keyword in book names and authors.
 */
package com.dravara.gudong.ui.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.Book;

import java.util.ArrayList;
import java.util.List;

public class SearchResultRvAdapter extends MultiItemTypeAdapter<Book> {

    /**
     * Changed only through setKeyWord and read whenever a row is bound, so a new keyword shows on
     * rows bound after the change.
     */
    private String keyWord = "";

    public SearchResultRvAdapter(Context context) {
        this(context, new ArrayList<>());
        addItemViewDelegate(new SearchResultDelegate(this));
    }

    public SearchResultRvAdapter(Context context, List<Book> mDatas) {
        super(context, mDatas);
    }

    SpannableString highlight(String target) {
        SpannableString result = new SpannableString(target);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#30C777"));
        // Only the first match is colored, and matching is case-sensitive. For example, target
        // "Deep Sea" with keyword "Sea" colors indices 5 up to 8.
        int start = target.indexOf(keyWord);
        if (start > -1) {
            result.setSpan(foregroundColorSpan, start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
