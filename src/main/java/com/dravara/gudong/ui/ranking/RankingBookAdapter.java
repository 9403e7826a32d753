/*
 * Binds each Book row of the ranking list with its cover, name, up to two categories, author and
 * finish state, a metric chosen by the activity's current rankId, and a flag on the first three
 * rows. It reads rankId, context and strings from the owning RankingInfoActivity, so the activity
 * must set rankId before handing the adapter new data.
 */
package com.dravara.gudong.ui.ranking;

import android.text.TextUtils;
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
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.main.library.viewholder.BaseComponentViewHolder;

class RankingBookAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {

    /**
     * Owning screen; supplies the Glide context, string resources and the rankId that picks each
     * row's metric.
     */
    final RankingInfoActivity activity;

    RankingBookAdapter(RankingInfoActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Book item) {
        Glide.with(activity.context)
                .load(item.getBookLogoUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5f))))
                .into((ImageView) helper.getView(R.id.iv_book_cover));
        helper.setText(R.id.tv_book_name, item.getBookName());

        // Cleared first because rows are recycled; without it a book with no categories would keep
        // the previous row's text. For "a,b,c" only "a b" is shown, and for "a" just "a".
        helper.setText(R.id.tv_book_category, "");
        if (!TextUtils.isEmpty(item.getCategoryStr())) {
            String[] categoryArr = item.getCategoryStr().split(",");
            if (categoryArr.length > 1) {
                helper.setText(R.id.tv_book_category, categoryArr[0] + " " + categoryArr[1]);
            } else if (categoryArr.length > 0) {
                helper.setText(R.id.tv_book_category, categoryArr[0]);
            }
        }

        // The author is cut to at most ten characters, then joined by a dot to one of two status
        // strings, picked by whether getBookFinish() equals 1.
        helper.setText(R.id.tv_author_status, RankingInfoActivity.truncateTitle(item.getBookAuthor())
                + "·" + (item.getBookFinish() == 1
                ? activity.getString(R.string.finished_loading)
                : activity.getString(R.string.finished_already)));

        helper.setText(R.id.tv_hotness, BaseComponentViewHolder.getHotVolume(item.getHotVolume()));

        // 按榜单id显示评分、在读人数或热度
        String hotness = "";
        // Ids "10" and "7" show the score followed by 分, and "9" shows the studying count followed
        // by 在读. Every other id, "6" and "8" included, shows the formatted hot volume.
        switch (activity.rankId) {
            case "10":
            case "7":
                hotness = item.getBookScore() + "分";
                break;
            case "6":
            case "8":
                hotness = BaseComponentViewHolder.getHotVolume(item.getHotVolume());
                break;
            case "9":
                hotness = item.getStudyingVolume() + "在读";
                break;
            default:
                hotness = BaseComponentViewHolder.getHotVolume(item.getHotVolume());
                break;
        }
        helper.setText(R.id.tv_hotness, hotness);

        ImageView iv_flag = helper.getView(R.id.iv_ranking_flag);
        int flagColorRes = R.mipmap.ic_top2_flag;
        if (helper.getAdapterPosition() == 0) {
            flagColorRes = R.mipmap.ic_top1_flag;
        } else if (helper.getAdapterPosition() == 1) {
            flagColorRes = R.mipmap.ic_top2_flag;
        } else if (helper.getAdapterPosition() == 2) {
            flagColorRes = R.mipmap.ic_top3_flag;
        } else {
            // Rows from position 3 on hide the flag; because views are recycled, the branch below
            // must set VISIBLE again.
            iv_flag.setVisibility(View.INVISIBLE);
            return;
        }
        iv_flag.setImageResource(flagColorRes);
        iv_flag.setVisibility(View.VISIBLE);
    }
}
