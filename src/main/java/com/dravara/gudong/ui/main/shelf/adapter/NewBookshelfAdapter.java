/*
 * Builds the bookshelf list with two row kinds chosen by ShelfMultiTypeDelegate. Position 0 is
 * type 1 (item_shelf_top), showing the first book large over a blurred copy of its cover. Every
 * other position is type 2 (item_shelf_rv), bound much like BookShelfAdapter's cells. If
 * setPullZoomView was called, each bind of the top row registers its header container and blur
 * image with that view for pull-to-zoom. Edit and selection flags live on the items, and the
 * mutators change them and then notify. Clicks on the top cover and its action text go to
 * OnItemChildClickListener.
 */
package com.dravara.gudong.ui.main.shelf.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.gudong.model2.BookShelfItem;

import java.util.ArrayList;
import java.util.List;

public class NewBookshelfAdapter extends BaseDelegateMultiAdapter<BookShelfItem, BaseViewHolder> {

    /**
     * Package-visible so BlurCoverTarget can read it for screen width and BlurUtils.
     */
    Context context;
    /**
     * Stays null until setPullZoomView; while null, the top row binds without zoom registration.
     */
    private PullZoomRecyclerView pullZoomView;

    /**
     * Both top-row click handlers pass the cover ImageView as view and the clicked view as child.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(View view, View child, int position, BookShelfItem item);
    }

    private OnItemChildClickListener onItemChildClickListener;

    /**
     * The delegate must be set before addItemType, and ids 1 and 2 must match what
     * ShelfMultiTypeDelegate returns.
     */
    public NewBookshelfAdapter(Context context) {
        super();
        this.context = context;
        //设置代理
        setMultiTypeDelegate(new ShelfMultiTypeDelegate(this));
        getMultiTypeDelegate()
                .addItemType(1, R.layout.item_shelf_top)
                .addItemType(2, R.layout.item_shelf_rv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookShelfItem item) {
        if (helper.getItemViewType() == 1) {
            // Runs on each bind of the top row, so a recycled header is registered again.
            if (pullZoomView != null) {
                pullZoomView.setHeaderContainer((ViewGroup) helper.getView(R.id.rl_shelf_zoom_header));
                pullZoomView.setZoomView(helper.getView(R.id.iv_blur_cover));
            }
            bindFirstBookItem(helper, item);
        } else if (helper.getItemViewType() == 2) {
            // 加载小说读取进度
            if (item.getReadingProgress() < 0) {
                // Negative progress means unread, as in the grid adapter.
                helper.setBackgroundResource(R.id.shelf_book_read_progress, R.mipmap.shelf_progress);
                helper.setText(R.id.shelf_book_read_progress, context.getResources().getString(R.string.un_read));
            } else {
                helper.setBackgroundResource(R.id.shelf_book_read_progress, R.mipmap.shelf_reading);
                // At 100 or more this shows "读完"; below that the value is truncated, so 99.9 shows
                // "99%".
                helper.setText(
                        R.id.shelf_book_read_progress,
                        item.getReadingProgress() >= 100 ? "读完" : (int) item.getReadingProgress() + "%");
            }

            helper.setText(R.id.shelf_book_name, item.getBookName());
            // 加载小说封面 (由于小说封面有圆角所以要处理)
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5.0F)));
            Glide.with(context)
                    .load(item.getBookLogoUrl())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.shelf_book_logo));

            // In edit mode the mask shows selection; outside it the mask shows finished books.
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
                // setVisible(false) makes the icon INVISIBLE, so rows already hidden skip this.
                if (helper.getView(R.id.shelf_book_manage_selected_ib).getVisibility() != View.INVISIBLE) {
                    helper.getView(R.id.shelf_book_manage_selected_ib).setBackgroundResource(0);
                    helper.setVisible(R.id.shelf_book_manage_selected_ib, false);
                }
                // Status "1" means finished; a null status is unfinished.
                boolean isCPBookBookFinish = "1".equals(item.getBookStatus());
                if (isCPBookBookFinish) {
                    helper.setVisible(R.id.shelf_book_mask, true);
                } else {
                    helper.getView(R.id.shelf_book_mask).setVisibility(View.GONE);
                }

                helper.setTextColor(R.id.shelf_book_name,
                        isCPBookBookFinish ?
                                context.getResources().getColor(R.color.color_888888)
                                : context.getResources().getColor(R.color.color_333333));
            }
        }

    }

    /**
     * The top item is included when selected, since it is part of getData().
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
     * Returns the same item objects from getData() in a new list, in list order.
     */
    public List<BookShelfItem> getSelectedItems() {
        List<BookShelfItem> items = new ArrayList<>();
        List<BookShelfItem> data = getData();
        for (BookShelfItem bookShelfItem : data) {
            if (bookShelfItem.isSelected()) {
                items.add(bookShelfItem);
            }
        }
        return items;
    }

    public void setBooksAllSelectState(boolean isAllSelected) {
        for (BookShelfItem item : getData()) {
            item.setSelected(isAllSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Toggling edit mode always clears every selection.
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
     * Same body as setEditMode: selections reset, then the mode is applied.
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
        // Only the upper bound is checked; out-of-range indices past the end are ignored.
        if (itemIndex < getData().size()) {
            getData().get(itemIndex).setSelected(isSelected);
            notifyItemChanged(itemIndex);
        }
    }

    /**
     * Loads the cover twice: once as a raw bitmap for the blurred backdrop, once with rounded
     * corners for the front cover.
     */
    private void bindFirstBookItem(BaseViewHolder helper, BookShelfItem item) {
        ImageView ivBlurCover = helper.getView(R.id.iv_blur_cover);
        Glide.with(context)
                .asBitmap()
                .load(item.getBookLogoUrl())
                .into(new BlurCoverTarget(this, ivBlurCover));

        // 加载小说封面 (由于小说封面有圆角所以要处理)
        ImageView ivCover = helper.getView(R.id.first_book_cover);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5.0F)));
        Glide.with(context)
                .load(item.getBookLogoUrl())
                .apply(options)
                .into(ivCover);
        //加载书名
        helper.setText(R.id.tv_first_book_name, item.getBookName());
        // 加载小说读取进度
        TextView tvReadStatus = helper.getView(R.id.tv_first_book_read_status);
        TextView tvReadActionStatus = helper.getView(R.id.tv_first_book_read_action);
        int actionStatus;
        // Only a progress of exactly -1 takes the unread branch with larger plain text.
        if (item.getReadingProgress() == -1) {
            tvReadStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvReadStatus.setText(R.string.un_read);
            actionStatus = R.string.begin_to_read;
        } else {
            tvReadStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The placeholder gets the truncated integer percent.
            String text = String.format(context.getResources().getString(R.string.read_progress_placeholder), (int)item.getReadingProgress());
            SpannableString ss = new SpannableString(text);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
            // Enlarges from index 2 up to, but not including, the last character to 20dp; for a
            // 6-character text that is indices 2 to 4. Text under 3 characters makes the range
            // invalid.
            ss.setSpan(sizeSpan, 2, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvReadStatus.setText(ss);
            actionStatus = R.string.continue_read;
        }
        tvReadActionStatus.setText(actionStatus);
        // The position is read at click time, so it follows moves; a removed row reports
        // NO_POSITION.
        ivCover.setOnClickListener(v->{
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(ivCover, v, helper.getAdapterPosition(), item);
            }
        });
        tvReadActionStatus.setOnClickListener(v -> {
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(ivCover, v, helper.getAdapterPosition(), item);
            }
        });
        // The checkbox mirrors selection only in edit mode; otherwise it is hidden and unchecked.
        if (item.isEditMode()) {
            helper.getView(R.id.first_book_select_flag).setVisibility(View.VISIBLE);
            ((CheckBox) helper.getView(R.id.first_book_select_flag)).setChecked(item.isSelected());
        } else {
            helper.getView(R.id.first_book_select_flag).setVisibility(View.GONE);
            ((CheckBox) helper.getView(R.id.first_book_select_flag)).setChecked(false);
        }

    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Must be set before the top row binds for the zoom hookup; later changes apply on the next
     * bind.
     */
    public void setPullZoomView(PullZoomRecyclerView pullZoomView) {
        this.pullZoomView = pullZoomView;
    }
}
