/*
 * Draws the list's loading footer for items of bean type 3. What it shows depends on the adapter's
 * loadState, which the code that pages the list must set before the footer is rebound.
 */
package com.dravara.gudong.ui.readrecord.adapter;

import android.content.Context;
import android.view.View;

import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.gudong.model2.ReadingBook;

class LoadingFooterDelegate implements ItemViewDelegate<ReadingBook> {

    final WeeklyReadRecordAdapter adapter;
    final Context context;

    LoadingFooterDelegate(WeeklyReadRecordAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_refresh_footer;
    }

    @Override
    public boolean isForViewType(ReadingBook item, int position) {
        return item.getBeanType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, ReadingBook item, final int position) {
        // 1 shows the spinner with a scroll-to-load hint. 2 shows the spinner and leaves the text
        // as it was. 3 hides the spinner and says there is no more data. Any other value leaves
        // the views untouched.
        switch (adapter.loadState) {
            case 1:
                holder.setVisibility(R.id.progress_loading, View.VISIBLE);
                holder.setText(R.id.tv_loading, context.getResources().getString(R.string.scroll_to_load_more));
                break;
            case 2:
                holder.setVisibility(R.id.progress_loading, View.VISIBLE);
                break;
            case 3:
                holder.setVisibility(R.id.progress_loading, View.INVISIBLE);
                holder.setText(R.id.tv_loading, context.getResources().getString(R.string.un_serach_more_data));
                break;
            default:
                break;

        }
    }
}
