package com.dravara.gudong.ui.main.category.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup that can check a button without telling its listener, so a restored filter fires no
 * change.
 */
public class CustomRadioGroup extends RadioGroup {

    private OnCheckedChangeListener checkedChangeListener;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Checks the button with this id while the listener is detached.
     */
    public void setCheckWithoutNotif(int id) {
        super.setOnCheckedChangeListener(null);
        check(id);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }
}
