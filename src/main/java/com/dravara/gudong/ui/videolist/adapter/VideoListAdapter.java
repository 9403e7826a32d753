/*
 * Drives the video list as a multi-type adapter: the constructor registers a video-row delegate
 * and a footer delegate, and the base class picks one per item by bean type (1 for video rows, 3
 * for the footer). Video rows are filled by convertItem, which sets the title and summary, up to
 * three category tags from a comma-separated string, and a cover image with rounded corners.
 */
package com.dravara.gudong.ui.videolist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.VideoDetail;

import java.util.List;

public class VideoListAdapter extends MultiItemTypeAdapter<VideoDetail> {

    public VideoListAdapter(Context context, List<VideoDetail> datas) {
        super(context, datas);

        // Both delegates hold this adapter, the video one to call convertItem and the footer one
        // to read loadState.
        addItemViewDelegate(new VideoItemDelegate(this));
        addItemViewDelegate(new FooterItemDelegate(this, context));
    }

    void convertItem(final ViewHolder holder, final VideoDetail item, final int position) {
        holder.setText(R.id.item_video_list_video_main_title, item.getBookName());
        holder.setText(R.id.item_video_list_video_sub_title, item.getBookSummary());
        String categoryStr = item.getCategoryStr();
        String[] multiTag = null;
        // A null or empty category string leaves multiTag null, so all three tags stay hidden.
        if(!TextUtils.isEmpty(categoryStr)){
            // Only the first three comma-separated entries are shown; any further ones are
            // dropped.
            multiTag = item.getCategoryStr().split(",");
        }

        // All tags are hidden first because holders are recycled; without this, a row with fewer
        // tags would still show tags from the item it was last bound to. Example: "a,b" makes tags
        // one and two visible and leaves tag three invisible.
        holder.setVisibility(R.id.item_video_list_video_tag_one, View.INVISIBLE);
        holder.setVisibility(R.id.item_video_list_video_tag_two, View.INVISIBLE);
        holder.setVisibility(R.id.item_video_list_video_tag_three, View.INVISIBLE);

        if(multiTag != null){
            if(multiTag.length > 0){
                holder.setVisibility(R.id.item_video_list_video_tag_one, View.VISIBLE);
                holder.setText(R.id.item_video_list_video_tag_one, multiTag[0]);
            }
            if(multiTag.length > 1){
                holder.setVisibility(R.id.item_video_list_video_tag_two, View.VISIBLE);
                holder.setText(R.id.item_video_list_video_tag_two, multiTag[1]);
            }
            if(multiTag.length > 2){
                holder.setVisibility(R.id.item_video_list_video_tag_three, View.VISIBLE);
                holder.setText(R.id.item_video_list_video_tag_three, multiTag[2]);
            }
        }

        // The cover loads through Glide with a 5dp corner radius converted to pixels for the
        // current screen.
        Glide.with(mContext)
                .load(item.getVideoLogoUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5.0F))))
                .into((ImageView) holder.getView(R.id.item_video_list_video_cover));
    }
}
