/*
 * Binds one row of the SearchResult list: a tag shown only when getBookOwn is 0, the entry's
 * contValue with the part matching the search box text highlighted, and a bottom line hidden on
 * the last row. The box text is read from the activity through the adapter's searchActivity field.
 */
package com.dravara.gudong.ui.search.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.qb.gudong.R;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.SearchResult;

class SearchingDelegate implements ItemViewDelegate<SearchResult> {

    final SearchingRvAdapter adapter;

    SearchingDelegate(SearchingRvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_searching_name;
    }

    @Override
    public boolean isForViewType(SearchResult item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, SearchResult searchResult, int position) {
        TextView hintTv = holder.getView(R.id.tv_searching_hint);
        // INVISIBLE keeps the tag's layout space when it is hidden.
        holder.setVisibility(R.id.tv_searching_author_tag, searchResult.getBookOwn() == 0 ? View.VISIBLE : View.INVISIBLE);
        // 高亮显示ContValue中与输入框内容相同的部分
        String contValue = searchResult.getContValue();
        SpannableString highlightResult = new SpannableString(contValue);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#30C777"));
        // The trimmed box text is read on every bind, so rows bound after typing highlight the new
        // text. For example, "  wolf " matches as "wolf".
        String highlightText = adapter.searchActivity.mSearchEdt.getText().toString().trim();
        LogUtils.v("highlightText:" + highlightText);
        // Only the first match is colored, and matching is case-sensitive. For example, contValue
        // "Sea Wolf" with "Wolf" colors indices 4 up to 8.
        int start = contValue.indexOf(highlightText);
        if (start > -1) {
            highlightResult.setSpan(foregroundColorSpan, start, start + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        hintTv.setText(highlightResult);
        // Unlike the tag, the bottom line uses GONE, so the last row also loses that line's space.
        if (position == adapter.getItemCount() - 1) {
            holder.getView(R.id.bottom_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }
    }

}
