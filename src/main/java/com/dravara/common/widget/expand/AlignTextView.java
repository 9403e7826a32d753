package com.dravara.common.widget.expand;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that notes before every draw whether its whole text fits the height it has now
 * (textLoadCompleted). Its animator listeners read that flag to tell textLoadListener whether the
 * text is complete.
 */
public class AlignTextView extends TextView {

    OnTextLoadListener textLoadListener;
    boolean textLoadCompleted;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnPreDrawListener(new TextPreDrawListener(this));
    }

    /**
     * Before the first layout there is no text layout, and the flag stays as it was.
     */
    void initTextInfo() {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        int textHeight = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        textLoadCompleted = layout.getHeight() <= textHeight;
    }

    interface OnTextLoadListener {
        void onTextLoadStart();

        void onTextLoadEnd();

        void onTextLoadCompleted();
    }
}
