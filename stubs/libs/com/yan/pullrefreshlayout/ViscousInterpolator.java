package com.yan.pullrefreshlayout;

import android.view.animation.Interpolator;

/**
 * Stand-in for PullRefreshLayout's ViscousInterpolator (com.yan.pullrefreshlayout, not served by
 * the registry): the viscous-fluid curve, fast at first and settling slowly, scaled so it runs
 * from 0 to 1. A larger scale makes the start steeper.
 */
public class ViscousInterpolator implements Interpolator {

    private final float viscousFluidScale;
    private final float viscousFluidNormalize;

    public ViscousInterpolator() {
        this(8.0F);
    }

    public ViscousInterpolator(float viscousFluidScale) {
        this.viscousFluidScale = viscousFluidScale;
        this.viscousFluidNormalize = 1.0F / viscousFluid(1.0F);
    }

    private float viscousFluid(float input) {
        float x = input * viscousFluidScale;
        if (x < 1.0F) {
            // Accelerating part: x - (1 - e^-x).
            return x - (1.0F - (float) Math.exp(-x));
        }
        // Decelerating part, joined at 1/e.
        float start = 0.36787944117F;
        x = 1.0F - (float) Math.exp(1.0F - x);
        return start + x * (1.0F - start);
    }

    @Override
    public float getInterpolation(float input) {
        return viscousFluid(input) * viscousFluidNormalize;
    }
}
