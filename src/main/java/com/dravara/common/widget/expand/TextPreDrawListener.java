/*
 * Calls the view's initTextInfo before each draw pass while registered, and returning true lets
 * every frame draw.
 */
package com.dravara.common.widget.expand;

import android.view.ViewTreeObserver;

class TextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final AlignTextView textView;

    TextPreDrawListener(AlignTextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onPreDraw() {
        textView.initTextInfo();
        return true;
    }
}
