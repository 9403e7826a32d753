package com.dravara.common.keyboard;

/**
 * Told the soft keyboard's height whenever it changes: 0 when it is hidden. orientation is the
 * activity's Configuration.ORIENTATION_* value.
 */
public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
