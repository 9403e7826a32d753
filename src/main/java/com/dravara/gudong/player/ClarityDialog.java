/*
 * Fills the window with one vertical LinearLayout, and each call to setClarityGrade rebuilds its
 * rows. The row click handlers share the checkedIndex field, which decides whether a tap reports
 * onClarityChanged or onClarityNotChanged. Each tap then redraws the rows with the tapped index as
 * current and dismisses the dialog. Back reports no change before closing.
 */
package com.dravara.gudong.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qb.gudong.R;

import java.util.List;

/**
 * Full-screen picker of the clarities a video is offered in; the current one is orange. Picking
 * another tells the listener its index; picking the same one, tapping beside the list or going
 * back tells it nothing changed.
 */
public class ClarityDialog extends Dialog {

    ClarityListener clarityListener;
    private final LinearLayout gradeList;
    private int checkedIndex;

    public ClarityDialog(Context context) {
        super(context);
        gradeList = new LinearLayout(context);
        gradeList.setOrientation(LinearLayout.VERTICAL);
        gradeList.setGravity(Gravity.CENTER);
        // Black at alpha 0x99 over the transparent window set below, so the screen behind stays
        // dimly visible around the rows.
        gradeList.setBackgroundColor(0x99000000);
        gradeList.setOnClickListener(new ClarityDialogClickListener(this));
        setContentView(gradeList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Without the transparent background and the MATCH_PARENT window size, the dialog would
        // keep its default framed, content-sized window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * One line per grade, with the one at checkedIndex marked.
     */
    public void setClarityGrade(List<String> grades, int checkedIndex) {
        this.checkedIndex = checkedIndex;
        // Old rows are removed first, so a repeat call replaces the list instead of appending to
        // it.
        gradeList.removeAllViews();
        for (int i = 0; i < grades.size(); i++) {
            final int index = i;
            TextView gradeView = new TextView(getContext());
            gradeView.setText(grades.get(i));
            gradeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            gradeView.setPadding(0, 24, 0, 24);
            gradeView.setTextColor(i == checkedIndex
                    ? ContextCompat.getColor(getContext(), R.color.color_FF8700) : Color.WHITE);
            gradeView.setOnClickListener(v -> {
                if (clarityListener != null) {
                    // Reads the field as it is at tap time. Example: with three grades and
                    // checkedIndex 1, tapping row 2 reports onClarityChanged(2), while tapping row
                    // 1 reports onClarityNotChanged.
                    if (index != this.checkedIndex) {
                        clarityListener.onClarityChanged(index);
                    } else {
                        clarityListener.onClarityNotChanged();
                    }
                }
                // Redrawing with the tapped index moves the orange mark, so the dialog shown again
                // marks the new choice as current.
                setClarityGrade(grades, index);
                dismiss();
            });
            gradeList.addView(gradeView);
        }
    }

    public void setOnClarityCheckedListener(ClarityListener listener) {
        clarityListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (clarityListener != null) {
            clarityListener.onClarityNotChanged();
        }
        // The listener hears of no change before super closes the dialog.
        super.onBackPressed();
    }

    public interface ClarityListener {

        void onClarityChanged(int clarityIndex);

        void onClarityNotChanged();
    }
}
