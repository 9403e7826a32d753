/*
 * Listens to an ExpandableTextView's expand or collapse animation. At start it passes the view's
 * content view and start value to applyAnimationStart. At end it clears the animation, lowers the
 * animating flag and notifies any registered state listener.
 */
package com.dravara.common.widget;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
    final ExpandableTextView textView;

    ExpandAnimationListener(ExpandableTextView expandableTextView) {
        this.textView = expandableTextView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        textView.applyAnimationStart(textView.contentView, textView.animationStartValue);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.clearAnimation();
        textView.animating = false;
        if (textView.expandStateListener != null) {
            ExpandableTextView.OnExpandStateChangeListener listener = textView.expandStateListener;
            // The reported flag is the inverse of collapsed, so true means the text is now
            // expanded.
            listener.onExpandStateChanged(textView.contentView, !textView.collapsed);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
