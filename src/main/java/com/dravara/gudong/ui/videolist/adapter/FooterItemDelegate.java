/*
 * Renders the footer row of the video list: it claims items whose bean type is 3 and, on each
 * bind, sets the footer text from the owning adapter's loadState.
 */
package com.dravara.gudong.ui.videolist.adapter;

import android.content.Context;

import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.VideoDetail;

class FooterItemDelegate implements ItemViewDelegate<VideoDetail> {
    final VideoListAdapter adapter;
    final Context context;

    FooterItemDelegate(VideoListAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_refresh_footer;
    }

    @Override
    public boolean isForViewType(VideoDetail item, int position) {
        return item.getBeanType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, VideoDetail videoDetail, int position) {
        // loadState is read from the adapter at bind time, so the footer text only changes when
        // this row is rebound; state 2 and any other value leave whatever text the layout or an
        // earlier bind of this recycled holder set.
        switch (adapter.loadState) {
            case 1:
                holder.setText(R.id.tv_loading, context.getResources().getString(R.string.scroll_to_load_more));
                break;
            case 2:
                //do nothing
                break;
            case 3:
                holder.setText(R.id.tv_loading, context.getResources().getString(R.string.un_serach_more_data));
                break;
        }
    }
}
