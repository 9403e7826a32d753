/*
 * Binds one Book from the CategoryAdapter's list into a list row. The row shows the cover image,
 * the name, a shortened author with a status label, the summary, the score, an optional remark box
 * and up to two category tags. Clicking the row opens the book's detail page through the router.
 * The ListItem only supplies an index into the adapter's list through getSubSourcePosition.
 */
package com.dravara.gudong.ui.main.category.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.general.router.Router;
import com.qb.gudong.R;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ListItem;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.main.category.CategoryAdapter;

public class CategoryViewHolder extends BaseViewHolder {
    private CategoryAdapter categoryData;

    public CategoryViewHolder(ViewGroup parent, CategoryAdapter categoryAdapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_layout_type_17, parent, false));
        this.categoryData = categoryAdapter;
    }

    /**
     * Keeps at most the first six chars, as counted by String.length. An 8-char "ABCDEFGH" becomes
     * "ABCDEF", and a name of six or fewer chars is returned unchanged.
     */
    private String shortenAuthor(String src) {
        return src.length() > 6 ? src.substring(0, 6) : src;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ListItem Item) {
        // Holders are recycled, so each view touched below is set again on every bind. The item's
        // sub-source position is the index into the adapter's list.
        Book book = categoryData.getList().get(Item.getSubSourcePosition());
        itemView.setOnClickListener(v -> Router.with(itemView.getContext())
                .uri("mango://book.detail.page?bookId=" + book.getId())
                .go());

        Glide.with(itemView.getContext()).load(book.getBookLogoUrl())
                .error(R.color.color_image_placeholder)
                .placeholder(R.color.color_image_placeholder)
                .into(viewHolder.findImageView(R.id.book_cover));
        viewHolder.findTextView(R.id.book_name).setText(book.getBookName());
        // The status text is the shortened author, a separator, then one of two labels: the first
        // when getBookFinish() returns 0, the second for any other value.
        viewHolder.findTextView(R.id.book_status).setText(String.format("%s·%s",
                shortenAuthor(book.getBookAuthor()), book.getBookFinish() == 0 ? "完结" : "连载中"));
        viewHolder.findTextView(R.id.book_summary).setText(book.getBookSummary());
        viewHolder.findTextView(R.id.book_score).setText(String.format("%s分", book.getBookScore()));
        // Both tags start hidden so a recycled row never keeps tags from a previous book, and the
        // early return below leaves them hidden when there is no category string. INVISIBLE,
        // unlike GONE, keeps their layout space.
        viewHolder.findTextView(R.id.book_category_one).setVisibility(View.INVISIBLE);
        viewHolder.findTextView(R.id.book_category_two).setVisibility(View.INVISIBLE);

        TextView brief = viewHolder.findTextView(R.id.book_brief);
        View briefBox = viewHolder.findView(R.id.book_brief_box);
        // An empty or null remark collapses the whole box with GONE, removing its space from the
        // row.
        if (TextUtils.isEmpty(book.getCommentRemark())) {
            briefBox.setVisibility(View.GONE);
        } else {
            brief.setText(book.getCommentRemark());
            briefBox.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(book.getCategoryStr())) {
            return;
        }
        // split drops trailing empty strings, so "," yields an empty array and both tags stay
        // hidden. "a,b,c" shows "a" and "b" and ignores the rest, and "a" shows a single tag.
        String[] remarks = book.getCategoryStr().split(",");
        if (remarks.length > 0) {
            TextView tagFirst = viewHolder.findTextView(R.id.book_category_one);
            TextView tagSecond = viewHolder.findTextView(R.id.book_category_two);
            if (remarks.length > 1) {
                if (tagFirst.getVisibility() != View.VISIBLE) {
                    tagFirst.setVisibility(View.VISIBLE);
                }
                tagFirst.setText(remarks[0]);
                if (tagSecond.getVisibility() != View.VISIBLE) {
                    tagSecond.setVisibility(View.VISIBLE);
                }
                tagSecond.setText(remarks[1]);
            } else {
                if (tagFirst.getVisibility() != View.VISIBLE) {
                    tagFirst.setVisibility(View.VISIBLE);
                }
                // In the one-tag case the second tag is hidden explicitly, on top of the reset
                // done earlier in this method.
                if (tagSecond.getVisibility() != View.INVISIBLE) {
                    tagSecond.setVisibility(View.INVISIBLE);
                }
                tagFirst.setText(remarks[0]);
            }
        }
    }
}
