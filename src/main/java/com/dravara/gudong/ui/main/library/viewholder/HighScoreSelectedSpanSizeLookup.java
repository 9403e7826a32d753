/*
 * Sets grid widths for the high-score selection grid: position 0, the lead book drawn by the fever
 * delegate, takes 3 spans and every other position takes 1.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import androidx.recyclerview.widget.GridLayoutManager;

class HighScoreSelectedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final HighScoreSelectedViewHolder holder;

    HighScoreSelectedSpanSizeLookup(HighScoreSelectedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getSpanSize(int position) {
        switch (position) {
            case 0: {
                return 3;
            }
            default: {
                return 1;
            }
        }
    }
}
