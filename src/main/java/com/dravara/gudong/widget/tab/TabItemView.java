/*
 * Tab item that shows one centered title TextView, cut with an ellipsis at the end, whose color
 * follows the checked state. The constructor starts from a default-built TabTitle and creates the
 * view, so titleView exists before setChecked or setTitle can run. Both of those methods read the
 * current TabTitle to pick the color.
 */
package com.dravara.gudong.widget.tab;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.dravara.common.utils.ScreenUtils;

/**
 * 展示 Tab 的显示
 */
public class TabItemView extends TabItemBase {

    private Context context;
    private TabItem.TabTitle title;
    private TextView titleView;
    private boolean checked;

    public TabItemView(Context context) {
        super(context);
        this.context = context;
        // A default title keeps bindTitle from reading a null title before any setTitle call.
        this.title = new TabItem.TabTitle.TabTitleBuilder().build();
        initTitleView();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        refreshDrawableState();
        // Only the color is refreshed here; size and text stay as last bound.
        titleView.setTextColor(checked ? title.getColorSelected() : title.getColorNormal());
    }

    @Override
    public TabItem setTitle(TabItem.TabTitle title) {
        // A null title keeps the previous one but still rebinds the view.
        if (title != null) {
            this.title = title;
        }
        bindTitle();
        return this;
    }

    @Override
    public TabItem.TabTitle getTitle() {
        return title;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    private void initTitleView() {
        setMinimumHeight(ScreenUtils.dp2px(25.0F));
        // Stops a second TextView from being added if this runs again.
        if (titleView == null) {
            titleView = new TextView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            titleView.setLayoutParams(params);
            addView(titleView);
        }
        bindTitle();
    }

    private void bindTitle() {
        titleView.setTextColor(isChecked() ? title.getColorSelected() : title.getColorNormal());
        titleView.setTextSize(title.getTitleTextSize());
        titleView.setText(title.getContent());
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

}
