/*
 * Clickable span that, when tapped, opens the web page activity titled with the privacy-policy
 * string. It uses the owning dialog's context to build and start the intent.
 */
package com.dravara.gudong.ui.splash.privacy;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.qb.gudong.R;
import com.dravara.gudong.web.CommonWebPage;
import com.selrelio.reader.util.ResUtils;

class PrivacyClickSpan extends ClickableSpan {
    final UserAgreementDialog dialog;

    PrivacyClickSpan(UserAgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View view) {
        Intent intent = new Intent(this.dialog.getContext(), CommonWebPage.class);
        intent.putExtra(Intent.EXTRA_TITLE, ResUtils.getString(R.string.privacy_title));
        this.dialog.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Only the colour is set, because super.updateDrawState is not called; the default link
        // colour and underline never apply.
        ds.setColor(Color.parseColor("#30C777"));
    }
}
