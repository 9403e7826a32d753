/*
 * Fills one row of a category list per BookSortItem. BaseQuickAdapter inflates layoutResId for
 * each row and calls convert with that row's item.
 */
package com.dravara.gudong.ui.booksort;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qb.gudong.R;
import com.dravara.gudong.ui.booksort.model.BookSortItem;

import java.util.List;

class SortCategoryAdapter extends BaseQuickAdapter<BookSortItem, BaseViewHolder> {

    final SortActivity activity;

    SortCategoryAdapter(SortActivity activity, int layoutResId, List<BookSortItem> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BookSortItem sort) {
        ImageView cover = baseViewHolder.getView(R.id.book_cover);
        Glide.with(activity.context).load(sort.getDrawableResId()).into(cover);

        baseViewHolder.setText(R.id.main_sort, sort.getMainSortName());
        baseViewHolder.setText(R.id.sub_sort, sort.getSubSortName());
    }
}
