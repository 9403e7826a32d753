/*
 * Click handler that tells the dialog's clarity listener, if one is set, that the choice did not
 * change, then dismisses the dialog.
 */
package com.dravara.gudong.player;

import android.view.View;

class ClarityDialogClickListener implements View.OnClickListener {
    final ClarityDialog dialog;

    ClarityDialogClickListener(ClarityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.clarityListener != null) {
            dialog.clarityListener.onClarityNotChanged();
        }
        dialog.dismiss();
    }
}
