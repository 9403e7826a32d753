package com.dravara.gudong.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from where it sits, at (pivotX, pivotY) in the window, by scale while moving its
 * top-left corner to the window's origin, so a cell comes to cover the screen. After reverse() the
 * next run shrinks it back into the cell.
 */
public class ReversibleScaleAnimation extends Animation {

    private final float pivotX;
    private final float pivotY;
    private final float scale;
    private boolean reversed;

    /**
     * @param reversed true starts with the shrinking direction
     */
    public ReversibleScaleAnimation(float pivotX, float pivotY, float scale, boolean reversed) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scale = scale;
        this.reversed = reversed;
    }

    /**
     * Swaps the direction of the next run.
     */
    public void reverse() {
        reversed = !reversed;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float progress = reversed ? 1 - interpolatedTime : interpolatedTime;
        float currentScale = 1 + (scale - 1) * progress;
        t.getMatrix().setScale(currentScale, currentScale);
        t.getMatrix().postTranslate(-pivotX * progress, -pivotY * progress);
    }
}
