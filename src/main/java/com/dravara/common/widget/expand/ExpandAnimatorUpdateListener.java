/*
 * Animates an AlignTextView's height by writing each animated value into the shared layout params.
 */
package com.dravara.common.widget.expand;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.ViewGroup;

class ExpandAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AlignTextView textView;
    final ViewGroup.MarginLayoutParams layoutParams;

    ExpandAnimatorUpdateListener(AlignTextView textView, ViewGroup
            .MarginLayoutParams layoutParams) {
        this.textView = textView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value goes through toString and is parsed as an int, so the animator must produce
        // integers, as ofInt does.
        int value = Integer.valueOf(animation.getAnimatedValue().toString());
        Log.e("devuser", "value:" + value);
        layoutParams.height = value;
        // Assigning the params again makes the view lay out at the new height.
        textView.setLayoutParams(layoutParams);
    }
}
