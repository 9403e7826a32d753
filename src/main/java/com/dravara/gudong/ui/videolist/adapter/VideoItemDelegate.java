/*
 * Handles the ordinary video rows of the list, those with bean type 1, inflating
 * item_video_list_layout and handing all binding back to the owning adapter's convertItem so row
 * filling lives in one place.
 */
package com.dravara.gudong.ui.videolist.adapter;

import com.qb.gudong.R;
import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.VideoDetail;

class VideoItemDelegate implements ItemViewDelegate<VideoDetail> {

    final VideoListAdapter adapter;

    VideoItemDelegate(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_video_list_layout;
    }

    @Override
    public boolean isForViewType(VideoDetail item, int position) {
        return item.getBeanType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, VideoDetail videoDetail, int position) {
        // Delegating keeps the adapter's mContext and helpers available without copying them here.
        adapter.convertItem(holder, videoDetail, position);
    }
}
