/*
 * Renders each points record as a row showing its description, time and signed, colored amount;
 * the rows come from the activity's pointsList.
 */
package com.dravara.gudong.ui.pointcenter;

import android.content.Context;

import com.qb.gudong.R;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.PointsRecordPage;

import java.util.List;

class PointsDetailAdapter extends CommonAdapter<PointsRecordPage.PointsRecord> {
    final PointsDetailActivity activity;

    PointsDetailAdapter(PointsDetailActivity activity, Context context, int layoutId, List<PointsRecordPage.PointsRecord> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, PointsRecordPage.PointsRecord pointsRecord, int position) {
        holder.setText(R.id.tv_get_score_type, pointsRecord.getDesc());
        holder.setText(R.id.tv_get_score_time, pointsRecord.getCreateTime());
        // Negative amounts keep their own minus sign and use color_FF5555; zero and positive
        // amounts get a "+" and color_00AD82, so -20 shows as "-20" and 0 as "+0".
        if (pointsRecord.getPoints() < 0) {
            holder.setText(R.id.tv_score_num, String.valueOf(pointsRecord.getPoints()));
            holder.setTextColor(R.id.tv_score_num, activity.getResources().getColor(R.color.color_FF5555));
        } else {
            holder.setText(R.id.tv_score_num, "+" + pointsRecord.getPoints());
            holder.setTextColor(R.id.tv_score_num, activity.getResources().getColor(R.color.color_00AD82));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the activity's pointsList, the same list passed in as datas, so appended records
        // appear after notifyDataSetChanged.
        return activity.pointsList.size();
    }
}
