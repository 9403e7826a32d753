/*
 * Shows a horizontal row of sign-in day cells, one for each entry in the score table, all inflated
 * from one item layout. The constructors build the cells and keep them in a list, onLayout spaces
 * them evenly across the row, and setSignState later fills each cell's score and date and marks
 * signed days.
 */
package com.dravara.gudong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qb.gudong.R;

import java.util.ArrayList;
import java.util.List;

public class SignInLayout extends LinearLayout {

    private final String tag = SignInLayout.class.getSimpleName();
    /**
     * The length of this array sets how many cells are built and how many entries setSignState
     * reads.
     */
    private String[] scores = {"+10","+20" ,"+30" ,"+40" ,"+50" ,"+60" ,"+70"};
    private List<View> dayViews = new ArrayList<>(7);

    public SignInLayout(Context context) {
        super(context);
        initViews(context);
    }

    public SignInLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SignInLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        for (int index = 0; index < scores.length; index++) {
            View childView = LayoutInflater.from(context).inflate(R.layout.item_sign_in, this, false);
            // addView throws if the child already has a parent, so any existing parent is detached
            // first.
            if (childView.getParent() != null) {
                ((ViewGroup) childView.getParent()).removeView(childView);
            }
            addView(childView);
            dayViews.add(childView);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.d(tag, "child count:" + getChildCount());
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            Log.d(tag, "child width:" + child.getMeasuredWidth());
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Spreads the leftover width over the six gaps between seven cells. For example, a 720
            // px row with 90 px cells gives (720 - 630) / 6 = 15 px, and integer division drops
            // any remainder. The first cell is skipped, so its margin stays as inflated.
            int margin = (getMeasuredWidth() - child.getMeasuredWidth() * 7) / 6;
            // setLayoutParams requests another layout pass, so it runs only when the margin
            // changes; otherwise every pass would request the next one.
            if (index != 0 && params.leftMargin != margin) {
                params.leftMargin = margin;
                child.setLayoutParams(params);
            }
        }
    }

    /**
     * Both arguments must hold at least seven entries, indexed in step with the cells, and a null
     * element in signStates throws when it is unboxed. Null arguments make the call do nothing.
     */
    public void setSignState(List<String> days, Boolean[] signStates) {
        if (days == null || signStates == null) {
            return;
        }

        for (int index = 0; index < scores.length; index++) {
            TextView tvScore = dayViews.get(index).findViewById(R.id.tv_sign_in_score);
            TextView tvDate = dayViews.get(index).findViewById(R.id.tv_sign_in_date);
            tvScore.setText(scores[index]);
            tvDate.setText(days.get(index));
            // A signed day swaps its score text for the sign-in icon and recolors the date.
            if (signStates[index]) {
                tvScore.setText("");
                tvScore.setBackground(getResources().getDrawable(R.mipmap.ic_sign_in_icon));
                tvDate.setTextColor(getResources().getColor(R.color.primaryOrange));
            }
        }
    }
}
