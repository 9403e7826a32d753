/*
 * Binds BookWrapper items into two recycler layouts, a grid cell and a list row, chosen by each
 * item's type through BaseMultiItemQuickAdapter. Both layouts load the book cover with rounded
 * corners through Glide and show the book name. The list layout also fills in author, summary and
 * up to three category labels.
 */
package com.dravara.gudong.ui.main.library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.gudong.common.BookWrapper;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<BookWrapper, BaseViewHolder> {

    private Context context;

    public MultipleItemQuickAdapter(Context context, List<BookWrapper> data) {
        super(data);
        this.context = context;
        // Item type 1 maps to the grid layout and type 2 to the list layout. Items of any other
        // type have no registered layout here.
        addItemType(1, R.layout.item_book_in_grid);
        addItemType(2, R.layout.item_book_in_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookWrapper item) {
        // The 5dp corner radius is converted to pixels and a new request option is built on every
        // bind.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5.0F)));
        // View types other than 1 and 2 fall through and bind nothing.
        switch (helper.getItemViewType()) {
            case 1:
                ImageView bookCover = helper.getView(R.id.chosen_book_cover);
                Glide.with(context)
                        .load(item.getBook().getBookLogoUrl())
                        .apply(options)
                        .into(bookCover);
                helper.setText(R.id.chosen_book_name, item.getBook().getBookName());
                break;
            case 2:
                ImageView bookCoverTwo = helper.getView(R.id.book_cover);
                Glide.with(context)
                        .load(item.getBook().getBookLogoUrl())
                        .apply(options)
                        .into(bookCoverTwo);
                helper.setText(R.id.book_name, item.getBook().getBookName());
                // The author text always gets the " 著" suffix, even when the author value is
                // empty.
                helper.setText(R.id.book_author, item.getBook().getBookAuthor() + " 著");
                helper.setText(R.id.book_summary, item.getBook().getBookSummary());
                // Categories come as one comma-separated string and at most three are shown. For
                // example, "a,b" fills the first two views. "a,b,c,d" fills the first three, and an
                // empty string leaves all three views cleared.
                helper.setText(R.id.book_category_one, "");
                helper.setText(R.id.book_category_two, "");
                helper.setText(R.id.book_category_three, "");
                // The three labels are cleared first because recycled rows keep the previous
                // book's text. Skipping the clear would leave stale categories whenever the new
                // string is empty or shorter.
                if (!TextUtils.isEmpty(item.getBook().getCategoryStr())) {
                    // Java's split keeps inner empty entries but drops trailing ones. "a,,b" gives
                    // three entries with the middle view blank, and "a," gives just "a".
                    String[] splits = item.getBook().getCategoryStr().split(",");
                    // A string made only of commas, such as ",", splits to zero entries. That
                    // matches no case and leaves all three labels cleared.
                    switch (Math.min(splits.length, 3)) {
                        case 1:
                            helper.setText(R.id.book_category_one, splits[0]);
                            break;
                        case 2:
                            helper.setText(R.id.book_category_one, splits[0]);
                            helper.setText(R.id.book_category_two, splits[1]);
                            break;
                        case 3:
                            helper.setText(R.id.book_category_one, splits[0]);
                            helper.setText(R.id.book_category_two, splits[1]);
                            helper.setText(R.id.book_category_three, splits[2]);
                            break;
                    }
                }
                break;
        }
    }
}
