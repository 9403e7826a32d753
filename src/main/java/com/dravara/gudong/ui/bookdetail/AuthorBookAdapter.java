/*
 * Binds each BookDetailOtherData in the author's-other-books row to an item view. The cover URL
 * loads through Glide into book_cover, and the title goes into book_name. IntroductionFragment
 * supplies the item layout and passes lists in through setNewData.
 */
package com.dravara.gudong.ui.bookdetail;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.gudong.model2.BookDetailOtherData;

class AuthorBookAdapter extends BaseQuickAdapter<BookDetailOtherData, BaseViewHolder> {

    final IntroductionFragment fragment;

    AuthorBookAdapter(IntroductionFragment fragment, int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookDetailOtherData item) {
        // The 5 dp radius is converted to pixels on every bind, and bitmapTransform makes rounding
        // the only transformation applied to the cover.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dp2px(5));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);

        Glide.with(fragment.activity)
                .load(item.getBookLogoUrl())
                .apply(options)
                .into((ImageView) helper.getView(R.id.book_cover));

        helper.setText(R.id.book_name, item.getBookName());
    }
}
