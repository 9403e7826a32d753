/*
 * Fills each row of recommended books: the cover is loaded with Glide and given rounded corners,
 * and the name, formatted score, author, summary and category are set as text.
 */
package com.dravara.gudong.ui.main.shelf;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.gudong.model2.Book;

import java.util.List;

class HotRecommendAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    private final BookshelfFragment fragment;

    HotRecommendAdapter(BookshelfFragment fragment, int layoutResId, List<Book> data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Book item) {
        ImageView bookCover = helper.getView(R.id.hot_recommend_book_cover);
        // Glide is tied to the fragment's activity, and the 5 dp corner radius is converted to
        // pixels so the rounding scales with screen density.
        Glide.with(fragment.activity)
                .load(item.getBookLogoUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5.0F))))
                .into(bookCover);
        helper.setText(R.id.hot_recommend_book_name, item.getBookName());
        // The score is inserted into the format pattern of the book_score string resource, so the
        // resource decides its wording and precision.
        helper.setText(R.id.hot_recommend_book_score,
                String.format(fragment.getResources().getString(R.string.book_score), item.getBookScore()));
        helper.setText(R.id.hot_recommend_book_author, item.getBookAuthor());
        helper.setText(R.id.hot_recommend_book_desc, item.getBookSummary());
        helper.setText(R.id.hot_recommend_book_type, item.getCategoryStr());
    }
}
