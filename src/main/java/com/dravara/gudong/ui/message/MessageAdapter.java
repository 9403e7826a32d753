/*
 * Binds each notification item in the detail list to a row: the avatar image is chosen from the
 * owning activity's page title, and the time and content text are copied from the item. The row
 * count comes from the activity's messages list rather than from the adapter's own data, so both
 * must be the same list, which is how the activity sets them up.
 */
package com.dravara.gudong.ui.message;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.NotificationItem;

import java.util.List;

class MessageAdapter extends CommonAdapter<NotificationItem> {
    final MessageDetailActivity activity;

    MessageAdapter(MessageDetailActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, NotificationItem data, int position) {
        ImageView avatarView = holder.getView(R.id.message_avatar);

        // Only the two known titles get an avatar; for any other title the avatar view is left as
        // it is.
        if(activity.getString(R.string.system_message).equals(activity.pageTitle)) {
            Glide.with(mContext)
                    .load(ContextCompat.getDrawable(mContext, R.mipmap.ic_sys_notification))
                    .into(avatarView);
        }else if(activity.getString(R.string.reward_message).equals(activity.pageTitle)) {
            Glide.with(mContext)
                    .load(ContextCompat.getDrawable(mContext, R.mipmap.ic_reward_avatar))
                    .into(avatarView);
        }

        holder.setText(R.id.message_time, data.getTime())
                .setText(R.id.message_content, data.getContent());
    }

    @Override
    public int getItemCount() {
        return activity.messages.size();
    }
}
