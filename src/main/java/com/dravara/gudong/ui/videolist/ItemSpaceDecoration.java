/*
 * Tells the grid spacing decoration, for each position, which of the four sides of an item get
 * spacing in the two-column video list.
 */
package com.dravara.gudong.ui.videolist;

import android.content.Context;

import com.dravara.gudong.ui.videolist.spacedecoration.GridItemDecoration;

class ItemSpaceDecoration extends GridItemDecoration {

    final VideoListActivity activity;

    ItemSpaceDecoration(VideoListActivity activity, Context context, float spaceDp) {
        super(context, spaceDp);
        this.activity = activity;
    }

    @Override
    public boolean[] getItemSidesIsHaveOffsets(int pos) {
        // Each flag starts false; the order of the four entries is set by GridItemDecoration.
        boolean isHaveOffsets[] = {false, false, false, false};
        // Both columns, pos % 2 of 0 or 1, set the same two flags, so every item is spaced alike.
        // A negative pos gives -1, matches neither case, and keeps all four flags false.
        switch (pos % 2) {
            case 0:
                isHaveOffsets[0] = true;
                isHaveOffsets[3] = true;
                break;
            case 1:
                isHaveOffsets[0] = true;
                isHaveOffsets[3] = true;
                break;
        }
        return isHaveOffsets;
    }
}
