package com.dravara.gudong.anim;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a book cover about its left edge (the Y axis) from fromDegrees to toDegrees, while it grows
 * and moves like a ReversibleScaleAnimation with the same (pivotX, pivotY) and scale: the cover
 * stays on the page that opens to the full screen. The growth follows the turn: none at toDegrees,
 * all of it at fromDegrees. After reverse() the next run turns the other way.
 */
public class FlipAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float scale;
    /**
     * Depth of the camera, scaled with the screen density so the perspective looks alike on
     * every screen.
     */
    private final float cameraDepth;
    private boolean reversed;
    private Camera camera;
    private float halfHeight;

    /**
     * @param reversed true starts with the turn from toDegrees to fromDegrees
     */
    public FlipAnimation(Context context, float fromDegrees, float toDegrees, float pivotX, float pivotY,
                         float scale, boolean reversed) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scale = scale;
        this.reversed = reversed;
        this.cameraDepth = -8 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Swaps the direction of the next run.
     */
    public void reverse() {
        reversed = !reversed;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        halfHeight = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = reversed
                ? toDegrees + (fromDegrees - toDegrees) * interpolatedTime
                : fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        float progress = fromDegrees == toDegrees ? 0 : (degrees - toDegrees) / (fromDegrees - toDegrees);
        float currentScale = 1 + (scale - 1) * progress;

        Matrix matrix = t.getMatrix();
        camera.save();
        camera.setLocation(0, 0, cameraDepth);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // The turn is about the left edge, seen from level with the middle of the cover; the
        // cover then grows and moves with the page.
        matrix.preTranslate(0, -halfHeight);
        matrix.postTranslate(0, halfHeight);
        matrix.postScale(currentScale, currentScale);
        matrix.postTranslate(-pivotX * progress, -pivotY * progress);
    }
}
