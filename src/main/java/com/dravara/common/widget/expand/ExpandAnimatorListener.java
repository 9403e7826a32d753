/*
 * Forwards an animator's lifecycle on an AlignTextView to that view's textLoadListener. The
 * listener and textLoadCompleted are read from the view at each callback, so changes made between
 * runs are seen.
 */
package com.dravara.common.widget.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Start reports onTextLoadStart. End or cancel (once per run) reports onTextLoadCompleted when
 * textLoadCompleted is set, and onTextLoadEnd otherwise.
 */
class ExpandAnimatorListener extends AnimatorListenerAdapter {
    final AlignTextView textView;
    /**
     * Set by a cancel, so that the end callback Animator sends right after it is swallowed and the
     * outcome is reported only once.
     */
    private boolean canceled;

    ExpandAnimatorListener(AlignTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        canceled = true;
        if (null != textView.textLoadListener) {
            if (textView.textLoadCompleted) {
                textView.textLoadListener.onTextLoadCompleted();
            } else {
                textView.textLoadListener.onTextLoadEnd();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (canceled) {
            // Cleared here, and again at start, so the next run's end is reported normally.
            canceled = false;
            return;
        }
        if (null != textView.textLoadListener) {
            if (textView.textLoadCompleted) {
                textView.textLoadListener.onTextLoadCompleted();
            } else {
                textView.textLoadListener.onTextLoadEnd();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        canceled = false;
        if (null != textView.textLoadListener) {
            textView.textLoadListener.onTextLoadStart();
        }
    }
}
