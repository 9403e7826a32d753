/*
 * Handles a tap on a female-list preference. It syncs the tapped item's checked flag with the
 * activity's shared selectedPrefs, restyles the confirm button and redraws the female grid.
 */
package com.dravara.gudong.ui.habit;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.qb.gudong.R;
import com.dravara.common.utils.ToastUtils;
import com.dravara.gudong.ui.main.library.adapter.ModelListAdapter;

class GirlClickListener extends ModelListAdapter.ItemEventListener<ReadingPrefItem> {
    final ReadingHabitActivity activity;

    GirlClickListener(ReadingHabitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, ReadingPrefItem model) {
        String id = model.getId();
        TextView confirm = activity.confirmTv;
        Resources res;
        int textColor;
        // The checked flag is read as it already stands. Once five ids are selected across both
        // grids, the item is unchecked again and a toast is shown; for example, a sixth pick
        // leaves the set at five.
        if (model.isChecked()) {
            if (activity.selectedPrefs.size() >= 5) {
                model.setChecked(false);
                ToastUtils.makeToast("最多可选5个").show();
            } else if (!activity.selectedPrefs.contains(id)) {
                activity.selectedPrefs.add(id);
            }
            confirm.setBackgroundResource(R.drawable.shape_selected_read_pref_confirm);
            res = activity.context.getResources();
            textColor = R.color.color_FFFFFF;
        } else {
            // If the set is empty after removal, the button turns grey with grey text; otherwise
            // it keeps the orange drawable and white text.
            activity.selectedPrefs.remove(id);
            if (activity.selectedPrefs.size() <= 0) {
                confirm.setBackgroundColor(activity.context.getResources().getColor(R.color.color_F0F0F0));
                res =
                        activity.context.getResources();
                textColor = R.color.color_666666;
            } else {
                activity.confirmTv.setBackgroundResource(R.drawable.shape_selected_read_pref_confirm);
                res = activity.context.getResources();
                textColor = R.color.color_FFFFFF;
            }
        }
        confirm.setTextColor(res.getColor(textColor));
        // Only this grid is redrawn; items in the male grid are not refreshed.
        activity.girlAdapter.notifyDataSetChanged();
    }
}
