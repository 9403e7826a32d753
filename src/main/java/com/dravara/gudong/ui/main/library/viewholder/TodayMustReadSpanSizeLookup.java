/*
 * Sizes the TodayMustRead grid: positions up to and including holder.viewType span 3, later ones
 * span 1.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import androidx.recyclerview.widget.GridLayoutManager;

class TodayMustReadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TodayMustReadViewHolder holder;

    TodayMustReadSpanSizeLookup(TodayMustReadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getSpanSize(int position) {
        // With viewType 2, positions 0 to 2 span 3 and position 3 onward spans 1.
        if (position > holder.viewType) {
            return 1;

        } else {
            return 3;

        }
    }
}
