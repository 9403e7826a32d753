/*
 * Shows the picked feedback images in a horizontal row, loading each from its file path with
 * Glide, and removes one when its delete control is tapped. It reads and edits the activity's
 * imageList, imageAdapter, mImagesRv and mAddImg directly. getItemCount returns imageList's size,
 * so the row count follows imageList.
 */
package com.dravara.gudong.ui.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.PathParam;

import java.io.File;
import java.util.List;

class FeedbackImageAdapter extends CommonAdapter<PathParam> {
    final FeedbackActivity activity;

    FeedbackImageAdapter(FeedbackActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.imageList.size();
    }

    @Override
    protected void convert(ViewHolder holder, PathParam path, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.feedback_img);
        File file = new File(path.getPath());
        Glide.with(mContext)
                .load(file)
                .into(iv);

        // Deleting refreshes the whole list. An empty list hides the image row; otherwise the add
        // button is shown again, since it was hidden once three images were picked.
        holder.setOnClickListener(R.id.delete_feedback_img, v -> {
            if (!TextUtils.isEmpty(activity.imageList.get(position).getPath())) {
                activity.imageList.remove(position);
                activity.imageAdapter.notifyDataSetChanged();
                if (activity.imageList.size() == 0)
                    activity.mImagesRv.setVisibility(View.GONE);
                else
                    activity.mAddImg.setVisibility(View.VISIBLE);
            }
        });
    }

}
