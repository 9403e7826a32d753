/*
 * Fills leaderboard rows from a list of books. Each row gets a cover, a title, a rank number with
 * a flag image for the top three, and one figure chosen by the tab's type. The adapter is built
 * for one tab, so every row it binds shows the same kind of figure; the holder is only stored
 * here. The base ModelListAdapter calls bindModel with each item and its list position.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.LeaderBoardParam;
import com.dravara.gudong.ui.main.library.adapter.ModelListAdapter;

import java.util.List;

class LeaderBoardBookAdapter extends ModelListAdapter<Book> {

    final LeaderBoardMultiViewHolder holder;
    final LeaderBoardParam tab;

    LeaderBoardBookAdapter(LeaderBoardMultiViewHolder holder, Context context, int layoutId, List<Book> data, LeaderBoardParam tab) {
        super(context, layoutId, data);

        this.holder = holder;
        this.tab = tab;
    }

    @Override
    public void bindModel(View itemView, Book item, int position) {
        ImageView ivBookCover = itemView.findViewById(R.id.book_cover);
        Glide.with(itemView.getContext())
                .load(item.getBookLogoUrl())
                .error(R.color.color_image_placeholder)
                .placeholder(R.color.color_image_placeholder)
                .into(ivBookCover);

        TextView tvBookName = itemView.findViewById(R.id.book_name);
        tvBookName.setText(item.getBookName());

        ImageView ivRank = itemView.findViewById(R.id.book_rank);
        TextView tvRank = itemView.findViewById(R.id.book_rank_tv);
        // Ranks count from 1, so position 0 shows "1".
        tvRank.setText(String.valueOf(position + 1));
        // Positions 0, 1 and 2 get the first, second and third flags.
        switch (position) {
            case 0: {
                ivRank.setImageResource(R.mipmap.ic_top1_flag);
                break;
            }
            case 1: {
                ivRank.setImageResource(R.mipmap.ic_top2_flag);
                break;
            }
            case 2: {
                ivRank.setImageResource(R.mipmap.ic_top3_flag);
                break;
            }
            default: {
                // Resource 0 clears the flag, so a recycled row past the top three shows none.
                ivRank.setImageResource(0);
                break;
            }
        }

        TextView tvFever = itemView.findViewById(R.id.book_fever);
        // With no tab, the figure text is left as the recycled row had it.
        if (tab != null) {
            // "7" and "10": score, "9": readers, others: heat
            switch (tab.getType()) {
                // Popularity, dark horse and any unlisted type all show the formatted hot volume;
                // only reputation, new book and finished show something else.
                case LeaderBoardParam.POPULARITY: {
                    tvFever.setText(BaseComponentViewHolder.getHotVolume(item.getHotVolume()));
                    break;
                }
                case LeaderBoardParam.DARK_HORSE: {
                    tvFever.setText(BaseComponentViewHolder.getHotVolume(item.getHotVolume()));
                    break;
                }
                default: {
                    tvFever.setText(BaseComponentViewHolder.getHotVolume(item.getHotVolume()));
                    break;
                }
                case LeaderBoardParam.REPUTATION:
                case LeaderBoardParam.NEW_BOOK: {
                    // Plain concatenation, so a score of 9.1 shows "9.1分".
                    tvFever.setText(item.getBookScore() + "分");
                    break;
                }
                case LeaderBoardParam.FINISHED: {
                    tvFever.setText(item.getStudyingVolume() + "在读");
                    break;
                }
            }
        }
    }
}
