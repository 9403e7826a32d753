/*
 * Animation callback that makes the activity's bottom menu visible only once a show animation
 * ends. It is the counterpart of the hide listener, which sets the same view to INVISIBLE. Start
 * and repeat events are ignored.
 */
package com.selrelio.reader;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimListener implements Animation.AnimationListener {

    final XReaderActivity activity;

    ShowAnimListener(XReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //do nothing
    }
}
