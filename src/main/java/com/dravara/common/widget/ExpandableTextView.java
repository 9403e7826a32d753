/*
 * After each setText, the text is measured with no line limit to learn its full height. When it
 * runs past the limit, a second measure records the collapsed height and the space below the text.
 * onClick flips collapsed and runs a HeightAnimation from the current height to the target,
 * rewriting the layout height and the text's max height each frame. These measured fields are
 * shared between onMeasure, onClick and the animation.
 */
package com.dravara.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows its first MAX_COLLAPSED_LINES lines until tapped. A tap on text longer than that
 * animates the height open or shut; the text fades in from animationStartValue while it moves.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 8;
    private static final int ANIMATION_DURATION = 300;

    final TextView contentView;
    final float animationStartValue = 0.7f;
    boolean animating;
    boolean collapsed = true;
    OnExpandStateChangeListener expandStateListener;

    /**
     * Set by setText, so the next measure works out the heights again.
     */
    private boolean relayout;
    /**
     * Whole view height with the text clipped to MAX_COLLAPSED_LINES, and the target of a
     * collapse.
     */
    private int collapsedHeight;
    /**
     * Text view height with no line limit, from the last relayout.
     */
    private int textHeightWithMaxLines;
    /**
     * Space from the text's bottom to the view's bottom, taken off each frame's height to give the
     * text's max height.
     */
    private int marginBetweenTextAndBottom;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        relayout = true;
        contentView.setText(text);
        // A height left by an earlier animation would no longer fit the new text.
        if (getLayoutParams() != null) {
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        // Empty or null text hides the view, and onMeasure then returns with relayout still set,
        // so the measuring runs once the view shows again.
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Between text changes the view measures normally, and the heights from the last relayout
        // stay in use.
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        setOnClickListener(null);
        setClickable(false);
        // The limit is lifted first so getLineCount and the measured height cover the whole text.
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short text stays unclickable with no line limit, since the listener was cleared above.
        if (contentView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        textHeightWithMaxLines = contentView.getMeasuredHeight();
        if (collapsed) {
            contentView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        setOnClickListener(this);
        // With the limit in place, this pass makes getMeasuredHeight the collapsed size; while
        // expanded, the old collapsedHeight is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            collapsedHeight = getMeasuredHeight();
            marginBetweenTextAndBottom = getMeasuredHeight() - contentView.getMeasuredHeight();
        }
    }

    @Override
    public void onClick(View view) {
        if (animating) {
            return;
        }
        collapsed = !collapsed;
        animating = true;
        int startHeight = getHeight();
        // The expanded target is the current height plus the text's hidden part: a 400 px view
        // whose clipped text is 300 px of a 700 px total gives 800 px.
        int endHeight = collapsed ? collapsedHeight
                : getHeight() + textHeightWithMaxLines - contentView.getHeight();
        // Lines are unlimited from the start of an expand so the growing height has text to
        // reveal; on collapse, setMaxHeight does the clipping.
        if (!collapsed) {
            contentView.setMaxLines(Integer.MAX_VALUE);
        }
        Animation animation = new HeightAnimation(startHeight, endHeight);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        clearAnimation();
        startAnimation(animation);
    }

    void applyAnimationStart(TextView view, float alpha) {
        view.setAlpha(alpha);
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Moves the view's height from start to end; the text is cut at the same height, and reaches
     * full opacity at the end.
     */
    private final class HeightAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;

        HeightAnimation(int startHeight, int endHeight) {
            this.startHeight = startHeight;
            this.endHeight = endHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear in interpolated time: going from 200 to 800 px, halfway gives 500 px.
            int height = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
            contentView.setMaxHeight(height - marginBetweenTextAndBottom);
            // Alpha runs from 0.7 at the start to 1 at the end, whichever way the height moves.
            contentView.setAlpha(animationStartValue + interpolatedTime * (1f - animationStartValue));
            getLayoutParams().height = height;
            requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            // The height changes through layout rather than a drawing transform, so the animation
            // reports that it changes bounds.
            return true;
        }
    }
}
