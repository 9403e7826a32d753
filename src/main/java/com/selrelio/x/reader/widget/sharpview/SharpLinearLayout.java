/*
 * Fills a single path under its children: an upward triangle joined to a rounded box, in the
 * colour held by the paint. The top padding is grown by the arrow's height so children sit inside
 * the box.
 */
package com.selrelio.x.reader.widget.sharpview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout drawn as a speech bubble in its background colour: a rounded box with a small
 * arrow at the top right pointing up at the view it drops from.
 */
public class SharpLinearLayout extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowSize;
    private final float radius;

    public SharpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrowSize = 8 * density;
        radius = 4 * density;
        paint.setColor(0xFFFFFFFF);
        setWillNotDraw(false);
        // Any padding set later replaces this, and children would then overlap the arrow.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowSize, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour only goes into the paint, so the bubble shape is kept instead of being
        // replaced by a plain rectangle.
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At density 2 the arrow is 16 px high, its tip sits 64 px from the right edge and its
        // base runs from 80 to 48 px from that edge.
        float arrowX = getWidth() - 4 * arrowSize;
        path.reset();
        path.moveTo(arrowX - arrowSize, arrowSize);
        path.lineTo(arrowX, 0);
        path.lineTo(arrowX + arrowSize, arrowSize);
        path.close();
        path.addRoundRect(new RectF(0, arrowSize, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // The bubble is drawn before the layout's own drawing, so it stays behind.
        super.onDraw(canvas);
    }
}
