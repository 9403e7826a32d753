/*
 * Clickable user-agreement link in LoginActivity's text. A tap reports a click event and opens
 * CommonWebPage, passing the agreement title as Intent.EXTRA_TITLE. The link is drawn in
 * primaryOrange without an underline.
 */
package com.dravara.gudong.ui.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.qb.gudong.R;
import com.dravara.gudong.web.CommonWebPage;

class UserAgreementSpan extends ClickableSpan
{
	final LoginActivity activity;

	UserAgreementSpan(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(@NonNull View widget)
	{
		activity.reporter.reportClickEvent("点击用户协议", "", "");
		Intent intent = new Intent(activity.context, CommonWebPage.class);
		// Only the title extra is passed; no address is put in the intent.
		intent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.agreement_title));
		activity.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.setColor(ContextCompat.getColor(activity.context, R.color.primaryOrange));
		ds.setUnderlineText(false);
	}
}
