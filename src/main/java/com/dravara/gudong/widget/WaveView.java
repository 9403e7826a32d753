/*
 * Draws two overlapping filled waves along the top of the view: a solid cosine and a translucent
 * sine a quarter period apart. Each onDraw shifts the phase, rebuilds both paths and schedules the
 * next frame, so the view animates continuously. An optional listener receives the top wave's
 * height at each sampled x.
 */
package com.dravara.gudong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dravara.common.utils.ScreenUtils;

public class WaveView extends View {

    private int amplitude;
    /**
     * Lowered by 0.1 radians each frame, which slides both waves along x.
     */
    private float phase;
    private Path topPath = new Path();
    private Path bottomPath = new Path();
    private Paint topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bottomPaint;
    private DrawFilter drawFilter;
    private OnWaveAnimationListener waveListener;

    public interface OnWaveAnimationListener {
        void onWaveAnimation(float waveY);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topPaint.setAntiAlias(true);
        topPaint.setStyle(Paint.Style.FILL);
        topPaint.setColor(Color.WHITE);
        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint.setAntiAlias(true);
        bottomPaint.setStyle(Paint.Style.FILL);
        bottomPaint.setColor(Color.WHITE);
        bottomPaint.setAlpha(80);// 设置透明度
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        amplitude = ScreenUtils.dp2px(5.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        topPath.reset();
        bottomPath.reset();
        phase -= 0.1f;

        // Makes one full wave period span the view width, for example 2π / 400 for a 400 px view.
        double omega = Math.PI * 2 / getWidth();
        double x, y;
        // Horizontal step in pixels between path points.
        int extraMargin = 20;

        // 设置起点
        topPath.moveTo(0, getHeight());
        bottomPath.moveTo(0, getHeight());

        for (float i = 0; i <= getWidth(); i += extraMargin) {
            x = i;
            // Adding the amplitude keeps y between 0 and twice the amplitude.
            y = amplitude * Math.cos(omega * x + phase) + amplitude;
            float topY = (float) y;
            topPath.lineTo((float) x, topY);//画出y=cos(wx)的函数图像
            y = amplitude * Math.sin(omega * x + phase) + amplitude;
            bottomPath.lineTo((float) x, (float) y);
            if (null != waveListener)//唤醒监听
                waveListener.onWaveAnimation(topY);
        }
        // 终点
        topPath.lineTo(getWidth(), getHeight());
        bottomPath.lineTo(getWidth(), getHeight());
        canvas.drawPath(topPath, topPaint);
        canvas.drawPath(bottomPath, bottomPaint);
        // Requests a redraw about 20 ms later, giving roughly 50 frames per second.
        postInvalidateDelayed(20);
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener waveListener) {
        this.waveListener = waveListener;
    }
}
