/*
 * Binds each filter option to a row of the popup's male grid. The row's CheckBox shows the
 * option's name and checked flag, so rebinding restores a selection stored on the option.
 */
package com.dravara.gudong.ui.finished.filter;

import android.widget.CheckBox;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qb.gudong.R;
import com.dravara.gudong.model.FilterOption;

import java.util.List;

class MaleTypeAdapter extends BaseQuickAdapter<FilterOption, BaseViewHolder> {
    final FilterOptionsPopup owner;

    MaleTypeAdapter(FilterOptionsPopup owner, @LayoutRes int layoutResId, @Nullable List<FilterOption> data) {
        super(layoutResId, data);
        this.owner = owner;
    }

    /**
     * Called for each row as it is bound. State comes only from the option, so callers change the
     * option and then notify the adapter.
     */
    @Override protected void convert(@NonNull BaseViewHolder holder, FilterOption item) {
        CheckBox cb = holder.getView(R.id.item_filter_type_name_cb);
        cb.setChecked(item.isChecked());
        cb.setText(item.getTypeName());
    }
}
