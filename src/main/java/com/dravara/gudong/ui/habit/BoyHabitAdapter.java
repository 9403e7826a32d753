/*
 * Draws each male-list preference cell. A checked item gets an orange outline and orange text, any
 * other item a grey outline and grey text, with the item name as its label.
 */
package com.dravara.gudong.ui.habit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qb.gudong.R;
import com.dravara.gudong.ui.main.library.adapter.ModelListAdapter;

import java.util.List;

class BoyHabitAdapter extends ModelListAdapter<ReadingPrefItem> {

    private final ReadingHabitActivity activity;

    BoyHabitAdapter(ReadingHabitActivity activity, Context context, int resourceId, List list) {
        super(context, resourceId, list);
        this.activity = activity;
    }

    @Override
    public void bindModel(View view, ReadingPrefItem model, int position) {
        view.setBackground(view.getContext().getResources().getDrawable(model.isChecked() ?
                R.drawable.shape_outline_orange_radius_5 :
                R.drawable.shape_outline_grey_radius_5));
        // The cast requires the row layout's root to be a TextView; any other root type throws
        // ClassCastException.
        TextView tv = (TextView) view;
        tv.setTextColor(view.getContext().getResources().getColor(model.isChecked() ? R
                .color.primaryOrange :
                R
                        .color.color_666666));
        tv.setText(model.getName());
    }
}
