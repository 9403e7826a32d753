/*
 * Binds each BookShelfItem to one grid cell: a rounded cover, the name, a reading-progress badge
 * and, in edit mode, a selection icon with a mask. Edit and selection state live on the items
 * themselves, not in the adapter. The mutators change those flags across getData() and then call
 * notifyDataSetChanged or notifyItemChanged, so convert redraws from them. getSelectedBookIds
 * reads the same flags back.
 */
package com.dravara.gudong.ui.main.shelf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.gudong.model2.BookShelfItem;

import java.util.ArrayList;
import java.util.List;

public class BookShelfAdapter extends BaseQuickAdapter<BookShelfItem, BaseViewHolder> {


    private Context context;
    public BookShelfAdapter(Context context, int layoutId) {
        super(layoutId);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookShelfItem item) {

        // 加载小说封面 (由于小说封面有圆角所以要处理)
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5.0F)));
        // Loading into the ImageView cancels any earlier Glide load on this recycled view, so a
        // stale cover cannot land later.
        Glide.with(context)
                .load(item.getBookLogoUrl())
                .apply(options)
                .into((ImageView) helper.getView(R.id.shelf_book_logo));
        // 加载小说名称
        helper.setText(R.id.shelf_book_name, item.getBookName());
        // 加载小说读取进度
        if (item.getReadingProgress() < 0) {
            // Any negative progress counts as unread and gets the plain badge.
            helper.setBackgroundResource(R.id.shelf_book_read_progress, R.mipmap.shelf_progress);
            helper.setText(R.id.shelf_book_read_progress, R.string.un_read);
        } else {
            helper.setBackgroundResource(R.id.shelf_book_read_progress, R.mipmap.shelf_reading);
            // At 100 or more the badge reads "读完"; otherwise the progress is truncated, so 42.9
            // shows "42%".
            helper.setText(
                    R.id.shelf_book_read_progress,
                    item.getReadingProgress() >= 100 ? "读完" : (int) item.getReadingProgress() + "%");
        }

        // In edit mode the mask marks the selected books rather than finished ones.
        if (item.isEditMode()) {
            helper.setVisible(R.id.shelf_book_manage_selected_ib, true);
            helper.setImageResource(
                    R.id.shelf_book_manage_selected_ib,
                    item.isSelected() ? R.mipmap.ic_shelf_book_selected : R.mipmap.ic_shelf_book_unselected);
            if (item.isSelected()) {
                helper.setVisible(R.id.shelf_book_mask, true);
            } else {
                helper.setVisible(R.id.shelf_book_mask, false);
            }
        } else {
            // setVisible(false) leaves the icon INVISIBLE, so this check skips rows already hidden
            // and clears any leftover background only once.
            if (helper.getView(R.id.shelf_book_manage_selected_ib).getVisibility() != View.INVISIBLE) {
                helper.getView(R.id.shelf_book_manage_selected_ib).setBackgroundResource(0);
                helper.setVisible(R.id.shelf_book_manage_selected_ib, false);
            }
            // A status of "1" marks a finished book; a null status compares false and counts as
            // unfinished.
            boolean isCPBookBookFinish = "1".equals(item.getBookStatus());
            if (isCPBookBookFinish) {
                helper.setVisible(R.id.shelf_book_mask, true);
            } else {
                helper.getView(R.id.shelf_book_mask).setVisibility(View.GONE);
            }

            // Finished books get grey names and the rest dark text. This is set only outside edit
            // mode.
            helper.setTextColor(R.id.shelf_book_name,
                    isCPBookBookFinish ?
                            context.getResources().getColor(R.color.color_888888)
                            : context.getResources().getColor(R.color.color_333333));
        }

    }

    /**
     * Ids come out in list order; with nothing selected the list is empty.
     */
    public List<Integer> getSelectedBookIds() {
        List<Integer> selectedBookIds = new ArrayList<>();
        List<BookShelfItem> data = getData();
        for (BookShelfItem bookShelfItem : data) {
            if (bookShelfItem.isSelected()) {
                selectedBookIds.add(bookShelfItem.getBookId());
            }
        }
        return selectedBookIds;
    }

    /**
     * Every row's check state changes, so the whole list is redrawn.
     */
    public void setBooksAllSelectState(boolean isAllSelected) {
        for (BookShelfItem item : getData()) {
            item.setSelected(isAllSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving edit mode always clears all selections first.
     */
    public void setEditMode(boolean isEditMode) {
        List<BookShelfItem> data = getData();
        for (BookShelfItem bookShelfItem : data) {
            bookShelfItem.setSelected(false);
            bookShelfItem.setEditMode(isEditMode);
        }
        notifyDataSetChanged();
    }

    /**
     * Same body as setEditMode: selections are reset to false and the mode is applied to every
     * item.
     */
    public void setShelfEditModeWithOutSelectState(boolean isEditMode) {
        List<BookShelfItem> data = getData();
        for (BookShelfItem bookShelfItem : data) {
            bookShelfItem.setSelected(false);
            bookShelfItem.setEditMode(isEditMode);
        }
        notifyDataSetChanged();
    }

    public void setShelfItemSelectMode(int itemIndex, boolean isSelected) {
        // Only the upper bound is checked; an index at or past the size is ignored.
        if (itemIndex < getData().size()) {
            getData().get(itemIndex).setSelected(isSelected);
            notifyItemChanged(itemIndex);
        }
    }
}
