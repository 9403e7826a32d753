/*
 * Builds a vertical stack of three text views in code: a title, a content view held to six lines,
 * and a tappable control under them. Callers fill the first two through the setters. The control's
 * click handler is the only place the expanded flag changes: the first tap lifts the line limit
 * and swaps the control's label, and every tap reaches the listener with the flag as it stood
 * before that tap. Once set, the flag never goes back to false in this class, so the content stays
 * unclamped.
 */
package com.dravara.gudong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qb.gudong.R;

/**
 * A chapter preview: its title, its text cut to a few lines, and a read-more control under them.
 * The first tap on the control shows the whole text and offers the next chapter; the listener
 * hears each tap, with isExpand telling whether the text was already shown in full.
 */
public class ExpandTextView extends LinearLayout {

    /**
     * Line cap for the content until the first tap replaces it.
     */
    private static final int COLLAPSED_LINES = 6;

    private final TextView titleView;
    private final TextView contentView;
    private final TextView readMoreView;
    private boolean expanded;
    private OnExpandListener listener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = new TextView(context);
        contentView.setTextColor(getResources().getColor(R.color.color_666666));
        contentView.setMaxLines(COLLAPSED_LINES);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        readMoreView = new TextView(context);
        // The id lets code holding the parent look the control up with
        // findViewById(R.id.tv_read_more).
        readMoreView.setId(R.id.tv_read_more);
        readMoreView.setGravity(Gravity.CENTER);
        readMoreView.setTextColor(getResources().getColor(R.color.primaryOrange));
        readMoreView.setText(R.string.expand_read_more);
        readMoreView.setOnClickListener(v -> {
            // Captured before any change, so the listener gets false on the first tap and true on
            // every later one.
            boolean wasExpanded = expanded;
            if (!expanded) {
                expanded = true;
                // Integer.MAX_VALUE lifts the cap in effect, so the content grows to its full
                // text.
                contentView.setMaxLines(Integer.MAX_VALUE);
                readMoreView.setText(R.string.read_next_chapter);
            }
            // With no listener set, the first tap still expands the text and later taps do
            // nothing.
            if (listener != null) {
                listener.onExpand(wasExpanded);
            }
        });
        addView(readMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnReadMoreListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public interface OnExpandListener {
        void onFold();

        void onExpand(boolean isExpand);
    }
}
