/*
 * Binds each Book into the one row layout given to BaseQuickAdapter; the library calls convert for
 * each row it shows, and convert loads the cover with Glide and fills the text views from the
 * book's getters.
 */
package com.dravara.gudong.common;

import android.content.Context;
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

/**
 * Rows of recommended books shown where a list has nothing of its own: cover, name, score, author,
 * summary and categories.
 */
public class RecommendAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    private final Context context;

    public RecommendAdapter(Context context) {
        super(R.layout.item_recommend_book);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Book item) {
        ImageView cover = helper.getView(R.id.recommend_book_cover);
        // Glide cancels an earlier request into the same ImageView, so a recycled row does not end
        // up showing its previous book's cover.
        Glide.with(context)
                .load(item.getBookLogoUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5.0F))))
                .into(cover);
        helper.setText(R.id.recommend_book_name, item.getBookName());
        // The score is followed by the 分 character; example: 8.5 shows as "8.5分".
        helper.setText(R.id.recommend_book_score, item.getBookScore() + "分");
        helper.setText(R.id.recommend_book_author, item.getBookAuthor());
        helper.setText(R.id.recommend_book_desc, item.getBookSummary());
        helper.setText(R.id.recommend_book_type, item.getCategoryStr());
    }
}
