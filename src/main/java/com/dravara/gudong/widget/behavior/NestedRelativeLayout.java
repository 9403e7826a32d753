package com.dravara.gudong.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The book detail header, the view a HeaderBehavior moves.
 */
public class NestedRelativeLayout extends RelativeLayout {

    public NestedRelativeLayout(Context context) {
        super(context);
    }

    public NestedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
