/*
 * Reserves and paints the gaps around RecyclerView items: a subclass decides, per layout position,
 * which of an item's four sides get a gap, and this class reserves that space in getItemOffsets
 * and fills it with a solid rectangle in onDraw. Both passes call getItemSidesIsHaveOffsets with
 * the same position, so its answer must not change between layout and drawing, and it must return
 * at least four flags in left, top, right, bottom order.
 */
package com.dravara.gudong.ui.videolist.spacedecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qb.gudong.R;

/**
 * 矩形分割线
 */

public abstract class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 默认分割线
     */
    private int offset;

    /**
     * A single fill paint, set up once in the constructor, is shared by every gap rectangle.
     */
    private Paint paint;

    public GridItemDecoration(Context context, float spaceDp) {
        super();
        // spaceDp is converted to pixels once and truncated; for example 5dp at density 3 gives
        // 15px. The same width applies to every side.
        this.offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp,
                context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //默认分割线颜色
        paint.setColor(context.getResources().getColor(R.color.color_FFFFFF));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 返回每个Item的四边哪些方向需要分割线
     *
     * @param position Item对应的position
     * @return 一个4长度的数组，0,1,2,3代表左上右⬇️，false表示没有对应位置的分割线，true表示有对应位置的分割线
     */
    public abstract boolean[] getItemSidesIsHaveOffsets(int position);


    /**
     * @param outRect Item的矩形边界
     * @param view    ItemView
     * @param parent  RecyclerView
     * @param state   RecyclerView 的状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires each item's LayoutParams to be RecyclerView.LayoutParams; layout
        // position matches what onDraw uses below.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int viewPosition = params.getViewLayoutPosition();
        boolean[] booleans = getItemSidesIsHaveOffsets(viewPosition);

        int left = booleans[0] ? offset : 0;
        int top = booleans[1] ? offset : 0;
        int right = booleans[2] ? offset : 0;
        int bottom = booleans[3] ? offset : 0;

        // Each flagged side gets exactly offset pixels, so two neighbours that both flag their
        // shared side leave a gap of twice offset, e.g. 30px for a 15px offset.
        outRect.set(left, top, right, bottom);
    }


    /**
     * 绘制Item的分割线
     *
     * @param c      Canvas 画布
     * @param parent RecyclerView
     * @param state  RecyclerView的状态
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only currently attached children are walked, so rectangles are drawn just for items on
        // screen.
        int childCount = parent.getChildCount();
        View child;
        RecyclerView.LayoutParams layoutParams;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int index = layoutParams.getViewLayoutPosition();
            boolean[] booleans = getItemSidesIsHaveOffsets(index);
            if (booleans[0]) { //左
                drawLeftDecoration(child, c, parent);
            }
            if (booleans[1]) {//上
                drawTopDecoration(child, c, parent);
            }
            if (booleans[2]) {//右
                drawRightDecoration(child, c, parent);
            }
            if (booleans[3]) {//下
                drawBottomDecoration(child, c, parent);
            }
        }
    }

    private void drawTopDecoration(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The strip lies just above the top margin, offset pixels tall, and is widened by offset
        // on both ends so its corners meet the side strips; bottom is the smaller y here, which is
        // why it is passed as drawRect's top.
        int top = child.getTop() - layoutParams.topMargin;
        int bottom = top - offset;
        int left = child.getLeft() - layoutParams.leftMargin - offset;
        int right = child.getRight() + layoutParams.rightMargin + offset;
        c.drawRect(left, bottom, right, top, paint);
    }

    private void drawBottomDecoration(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Mirror of the top strip: it starts below the bottom margin and spans offset past both
        // sides to fill the corners.
        int top = child.getBottom() + layoutParams.bottomMargin;
        int bottom = top + offset;
        int left = child.getLeft() - layoutParams.leftMargin - offset;
        int right = child.getRight() + layoutParams.rightMargin + offset;
        c.drawRect(left, top, right, bottom, paint);
    }

    private void drawRightDecoration(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Vertical strips extend offset beyond the top and bottom margins, overlapping the
        // horizontal strips so the corners are filled.
        int left = child.getRight() + layoutParams.rightMargin;
        int right = left + offset;
        int top = child.getTop() - layoutParams.topMargin - offset;
        int bottom = child.getBottom() + layoutParams.bottomMargin + offset;
        c.drawRect(left, top, right, bottom, paint);
    }

    private void drawLeftDecoration(View child, Canvas c, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Ends at the left margin and reaches offset pixels further left.
        int right = child.getLeft() - layoutParams.leftMargin;
        int left = right - offset;
        int top = child.getTop() - layoutParams.topMargin - offset;
        int bottom = child.getBottom() + layoutParams.bottomMargin + offset;
        c.drawRect(left, top, right, bottom, paint);
    }
}
