/*
 * Shows a fixed list of career names from a string-array resource, each wrapped in a CareerItem
 * with a selected flag, and paints the selected row's text orange and the others black. The caller
 * builds the list with buildDatas, flips selection flags itself and then asks for the affected
 * rows to be redrawn.
 */
package com.dravara.gudong.ui.profile.career;

import android.content.Context;

import com.qb.gudong.R;
import com.dravara.common.model.BaseBean;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CareerListAdapter extends CommonAdapter<CareerListAdapter.CareerItem> {

    /**
     * Starts with an empty list, so no rows appear until buildDatas runs.
     */
    public CareerListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId, new ArrayList<CareerItem>());
    }

    public CareerListAdapter(Context context, int itemLayoutId, List datas) {
        super(context, itemLayoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CareerItem item, int position) {
        if (holder != null) {
            // The colour is set on every bind because recycled rows would otherwise keep the
            // previous item's colour.
            holder.setTextColor(R.id.item_career_name_tv, item.isSelected() ? context.getResources().getColor(R.color.primaryOrange) : context.getResources().getColor(R.color.black));
            holder.setText(R.id.item_career_name_tv, item.getCareer());
        }
    }

    /**
     * Every item starts unselected, so rebuilding drops any current selection.
     */
    public void buildDatas() {
        String[] careers = context.getResources().getStringArray(R.array.career_array);

        List<CareerItem> careerItems = new ArrayList<CareerItem>();

        for (String string : careers) {
            CareerItem item = new CareerItem(string, false);
            careerItems.add(item);
        }

        setData(careerItems);
        notifyDataSetChanged();
    }

    /**
     * Mutable row model; the selection state lives here and not in the adapter.
     */
    public static class CareerItem extends BaseBean {

        private String career;

        private boolean selected;

        public CareerItem(String career, boolean check) {
            this.career = career;
            this.selected = check;
        }

        public String getCareer() {
            return career;
        }

        public boolean isSelected() {
            return selected;
        }


        public void setCareer(String career) {
            this.career = career;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
