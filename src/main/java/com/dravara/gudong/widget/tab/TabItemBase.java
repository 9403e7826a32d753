/*
 * Base tab item that is its own view: a FrameLayout returning itself from getTabView, and leaving
 * checked state and the title TextView to subclasses.
 */
package com.dravara.gudong.widget.tab;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class TabItemBase extends FrameLayout implements Checkable, TabItem {

    public TabItemBase(Context context) {
        super(context);
    }

    @Override
    public View getTabView() {
        return this;
    }

    public abstract TextView getTitleView();
}
