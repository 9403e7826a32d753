/*
 * Builds the consent dialog shown over a host activity. The body text gets two green, tappable
 * titles that open the agreement and privacy pages through the two span classes. The two buttons
 * either record consent and move on, or close the host.
 */
package com.dravara.gudong.ui.splash.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.gudong.ui.main.MainActivity;

/**
 * Consent dialog. Agreeing stores "agreement_flag" and opens MainActivity in place of the host
 * activity. Declining finishes the host activity.
 */
public class UserAgreementDialog extends Dialog {

    private Activity activity;

    public UserAgreementDialog(@NonNull Context context) {
        super(context, R.style.PrivacyDialog);
        // The context must be an Activity, or this cast throws ClassCastException; both buttons
        // need it to finish the host.
        activity = (Activity) context;
    }

    private void setupAgreementText(TextView privacyContent) {
        ClickableSpan privacyClickSpan = new PrivacyClickSpan(this);
        ClickableSpan agreementClickSpan = new AgreementClickSpan(this);
        String agreeMsg = "欢迎使用咕咚免费小说！您需要阅读并同意" + "《用户协议》" + "和" + "《隐私政策》" + "，方可使用咕咚提供的阅读服务。";
        SpannableString spanText = new SpannableString(agreeMsg);
        // Each bracketed title is six characters including both brackets, so indexOf(title) + 6 is
        // the exclusive end of that title.
        int spanLength = 6;
        // Each title gets two spans over the same range: a colour span that paints it green and a
        // clickable span that opens its page.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#30C777")), agreeMsg.indexOf("《用户协议》"), agreeMsg.indexOf("《用户协议》") + spanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(agreementClickSpan, agreeMsg.indexOf("《用户协议》"), agreeMsg.indexOf("《用户协议》") + spanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#30C777")), agreeMsg.indexOf("《隐私政策》"), agreeMsg.indexOf("《隐私政策》") + spanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(privacyClickSpan, agreeMsg.indexOf("《隐私政策》"), agreeMsg.indexOf("《隐私政策》") + spanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyContent.setText(spanText);
        // LinkMovementMethod routes taps to the clickable spans; without it the spans would only
        // draw.
        privacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the default background flash on a tapped span.
        privacyContent.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_layout);
        TextView privacyContent = findViewById(R.id.dialog_privacy_content);
        setupAgreementText(privacyContent);

        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            AppPreferences.getInstance().putBoolean("agreement_flag", true);
            Intent intent = new Intent(getContext(), MainActivity.class);
            getContext().startActivity(intent);
            // Finishing the host removes it from the back stack, so pressing back from
            // MainActivity does not return to it.
            activity.finish();
        });

        findViewById(R.id.tv_no_use).setOnClickListener(v -> activity.finish());

        // Only outside touches are blocked; the dialog stays cancelable, so the back key still
        // dismisses it without finishing the host.
        setCanceledOnTouchOutside(false);
    }
}
