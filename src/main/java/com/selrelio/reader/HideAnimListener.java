/*
 * Animation callback that sets the activity's bottom menu to INVISIBLE once a hide animation ends,
 * so the menu keeps its layout space. Start and repeat events are ignored.
 */
package com.selrelio.reader;

import android.view.View;
import android.view.animation.Animation;

class HideAnimListener implements Animation.AnimationListener {


    final XReaderActivity activity;

    HideAnimListener(XReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomMenu.setVisibility(View.INVISIBLE);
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
