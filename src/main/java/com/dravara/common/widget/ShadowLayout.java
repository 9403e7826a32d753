/*
 * FrameLayout that draws a rounded-rectangle shadow beneath its children, using a colour, corner
 * radius, blur and offset read from XML attributes. The shadow covers the padded content area
 * shifted by dx and dy. Before drawing, draw() wraps any background in an InsetDrawable sized by
 * the padding, so the background lines up with the shadow instead of filling the padding.
 */
package com.dravara.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravara.common.R;

public class ShadowLayout extends FrameLayout {

    private int shadowColor;
    private float shadowRadius;
    private float shadowBlur;
    private float shadowDx;
    private float shadowDy;
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLayout(Context context) {
        this(context, null);
    }


    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        // Missing attributes keep the field defaults of 0, which give a transparent shadow with
        // square corners, no blur and no offset.
        if (array != null) {
            shadowColor = array.getColor(R.styleable.ShadowLayout_shadow_color, shadowColor);
            shadowRadius = array.getDimension(R.styleable.ShadowLayout_shadow_radius, shadowRadius);
            shadowBlur = array.getDimension(R.styleable.ShadowLayout_shadow_blur, shadowBlur);
            shadowDx = array.getDimension(R.styleable.ShadowLayout_shadow_dx, shadowDx);
            shadowDy = array.getDimension(R.styleable.ShadowLayout_shadow_dy, shadowDy);
            array.recycle();
        }
        initPaint();
    }

    /**
     * An existing InsetDrawable is left alone, so the wrap happens only once even though this runs
     * on every draw. Returns whether the background was replaced.
     */
    private boolean insetBackground() {
        Drawable oldBackground = getBackground();
        if (oldBackground != null && !(oldBackground instanceof InsetDrawable)) {
            Drawable newBackground = new InsetDrawable(oldBackground, getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            setBackground(newBackground);
            return true;
        }
        return false;
    }

    private void initPaint() {
        setLayerType(LAYER_TYPE_SOFTWARE, null); // 开启软件绘制，BlurMaskFilter 需要软件绘制
        setWillNotDraw(false); // Without a background a layout skips draw, and the shadow with it.
        shadowPaint.setAntiAlias(true); // 抗锯齿
        shadowPaint.setColor(shadowColor); // 设置颜色
        // 设置阴影范围; a blur radius of 0 is refused, so without shadow_blur the edge stays sharp.
        if (shadowBlur > 0) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL));
        }
    }

    private RectF getRectF() {
        // Example: width 200, height 100, padding 10 on every side, dx 0 and dy 4 give the rect
        // (10,14)-(190,94), that is, the content area moved down 4 pixels.
        return new RectF(
                getPaddingLeft() + shadowDx,
                getPaddingTop() + shadowDy,
                getWidth() - getPaddingRight() + shadowDx,
                getHeight() - getPaddingBottom() + shadowDy
        );
    }

    @Override
    public boolean isOpaque() {
        // Reporting non-opaque makes the system draw whatever lies behind this view, which stays
        // visible through the blurred shadow edges and the padding.
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is wrapped before super.draw paints it.
        insetBackground();
        RectF rectF = getRectF();
        // The shadow is drawn before super.draw, so the background and children paint over it and
        // only the offset and blurred edges show.
        canvas.drawRoundRect(rectF, shadowRadius, shadowRadius, shadowPaint);
        super.draw(canvas);
    }
}
