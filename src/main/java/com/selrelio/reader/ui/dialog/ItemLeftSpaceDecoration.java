/*
 * Adds a 36dp left gap before every RecyclerView item except the first.
 */
package com.selrelio.reader.ui.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelio.x.reader.util.DensityUtils;

class ItemLeftSpaceDecoration extends RecyclerView.ItemDecoration {
    final ReadSettingPopup owner;

    ItemLeftSpaceDecoration(ReadSettingPopup owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only positions above zero get the gap. For example, positions 0, 1 and 2 get offsets of
        // 0, 36dp and 36dp. NO_POSITION (-1) also gets none.
        int left = parent.getChildAdapterPosition(view);
        if (left > 0)
            outRect.left =  DensityUtils.dpToPx(36, owner.context);
    }
}
