/*
 * Fills each invited-user row with the nickname, placed in a formatted string, and the add time
 * when there is one. The row count comes from the activity's invitedList, not from the list given
 * to the constructor, so the two must be kept in step.
 */
package com.dravara.gudong.ui.pointcenter;

import android.content.Context;
import android.text.TextUtils;

import com.qb.gudong.R;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.InviteTask;

import java.util.List;

/**
 * 邀请用户列表Rv适配器
 */

class InviteUserAdapter extends CommonAdapter<InviteTask.InvitedUser> {

    final PointsCenterActivity activity;

    InviteUserAdapter(PointsCenterActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, InviteTask.InvitedUser invitedUser, int position) {
        String userName = invitedUser.getNickname();
        // The nickname fills the format slot in the invite_user_name string resource.
        holder.setText(R.id.tv_invite_user, String.format(activity.getResources().getString(R.string.invite_user_name), userName));

        // The date is written when the user has an add time, and cleared otherwise.
        if (!TextUtils.isEmpty(invitedUser.getAddTime())) {
            holder.setText(R.id.tv_invite_date, invitedUser.getAddTime());
        } else {
            holder.setText(R.id.tv_invite_date, "");
        }
    }

    @Override
    public int getItemCount() {
        // Rows exist only for positions within the activity's list.
        return activity.invitedList.size();
    }

}
