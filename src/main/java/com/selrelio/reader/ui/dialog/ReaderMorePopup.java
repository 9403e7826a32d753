/*
 * An overflow popup, 110dp wide, offering add-or-delete bookmark, book detail and share items.
 * Each click passes the tapped view's id to one registered listener. setNightMode recolours the
 * background, texts, icons and the two divider lines. updateOpBookmarkState swaps the bookmark
 * entry between add and delete, picking the icon variant from the mode most recently stored.
 * Because setNightMode always installs the add-bookmark icon, calling updateOpBookmarkState after
 * it keeps the icon in step with the bookmark text.
 */
package com.selrelio.reader.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravara.common.utils.ScreenUtils;
import com.selrelio.reader.R;
import com.selrelio.x.reader.widget.sharpview.SharpLinearLayout;

public class ReaderMorePopup extends PopupWindow implements View.OnClickListener {
    private SharpLinearLayout sharpContainer;
    private TextView bookmarkText, detailText, shareText;
    private Context context;
    private OnMenuItemClickListener menuListener;
    private boolean nightMode;
    private View line1, line2;

    public ReaderMorePopup(Context context) {
        this.context = context;
        // The view is bound right after inflation, so every field is set before the constructor
        // returns and setNightMode can be called at once.
        View contentView = View.inflate(context, R.layout.popup_reader_more, null);
        setContentView(contentView);
        bindViews(contentView);
        setWidth(ScreenUtils.dp2px(110.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void bindViews(View view) {
        sharpContainer = view.findViewById(R.id.pop_sharp_container);
        bookmarkText = view.findViewById(R.id.tv_pop_add_bookmark);
        detailText = view.findViewById(R.id.tv_pop_book_detail);
        shareText = view.findViewById(R.id.tv_pop_share);

        bookmarkText.setOnClickListener(this);
        detailText.setOnClickListener(this);
        shareText.setOnClickListener(this);

        line1 = view.findViewById(R.id.more_pop_line1);
        line2 = view.findViewById(R.id.more_pop_line2);
    }

    @Override
    public void onClick(View v) {
        // The listener is read into a local once, so the null check and the call see the same
        // reference. Clicks are dropped while no listener is set.
        OnMenuItemClickListener listener = menuListener;
        if (listener != null) {
            listener.onMenuItemClick(v.getId());
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // 背景色
        sharpContainer.setBackgroundColor(Color.parseColor(nightMode ? "#1E1E1E" : "#FFFFFF"));
        // 添加书签
        bookmarkText.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.color_AFAFAF : R.color.color_333333));
        // setCompoundDrawables draws nothing useful without bounds, so each icon's bounds are set
        // to its minimum size first. The same rule holds for the other two icons and in
        // updateOpBookmarkState.
        Drawable addDrawable = ContextCompat.getDrawable(context, nightMode ? R.mipmap.ic_menu_add_bookmark : R.mipmap.ic_menu_add_bookmark_day);
        addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
        bookmarkText.setCompoundDrawables(addDrawable, null, null, null);

        // 书籍详情
        detailText.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.color_AFAFAF : R.color.color_333333));
        Drawable detailDrawable = ContextCompat.getDrawable(context, nightMode ? R.mipmap.ic_menu_bookdetail : R.mipmap.ic_menu_bookdetail_day);
        detailDrawable.setBounds(0, 0, detailDrawable.getMinimumWidth(), detailDrawable.getMinimumHeight());
        detailText.setCompoundDrawables(detailDrawable, null, null, null);
        // 分享
        shareText.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.color_AFAFAF : R.color.color_333333));
        Drawable shareDrawable = ContextCompat.getDrawable(context, nightMode ? R.mipmap.ic_menu_share : R.mipmap.ic_menu_share_day);
        shareDrawable.setBounds(0, 0, shareDrawable.getMinimumWidth(), shareDrawable.getMinimumHeight());
        shareText.setCompoundDrawables(shareDrawable, null, null, null);

        // Both dividers always take the same colour.
        line1.setBackgroundColor(ContextCompat.getColor(context, nightMode ? R.color.color_2F2F2F : R.color.color_F3F3F3));
        line2.setBackgroundColor(ContextCompat.getColor(context, nightMode ? R.color.color_2F2F2F : R.color.color_F3F3F3));
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuListener = listener;
    }

    /**
     * Changes only the text and icon, keeping the id, so the click listener gets the same id in
     * both states and must tell the two apart itself. The icon variant follows the nightMode
     * field, so setNightMode should run first when both are changed.
     */
    public void updateOpBookmarkState(boolean isBookmarkAvailable) {
        if (isBookmarkAvailable) {
            // 已经添加了书签，添加书签变成删除
            bookmarkText.setText(R.string.delete_bookmark);
            Drawable drawable = ContextCompat.getDrawable(context, nightMode ? R.mipmap.ic_menu_del_bookmark : R.mipmap.ic_menu_del_bookmark_day);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            bookmarkText.setCompoundDrawables(drawable, null, null, null);
        } else {
            // 没有添加书签，默认显示为添加书签
            bookmarkText.setText(R.string.add_bookmark);
            Drawable drawable = ContextCompat.getDrawable(context, nightMode ? R.mipmap.ic_menu_add_bookmark : R.mipmap.ic_menu_add_bookmark_day);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            bookmarkText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Receives the id of the clicked menu view, which is one of the three text view ids bound in
     * bindViews.
     */
    public interface OnMenuItemClickListener {
        /**
         * 菜单点击回调
         *
         * @param id 传入对应的 id
         */
        void onMenuItemClick(int id);
    }
}
