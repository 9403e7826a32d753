/*
 * Wires FeedbackActivity to its layout by filling its five view fields by id. It also attaches
 * listeners to the add-image view, the three radio buttons and the submit view, and keeps those
 * views so unbind can detach them. Add-image clicks go through FeedbackClickListener to the
 * activity's onClick. Each radio button and the submit view get their own listener objects, built
 * from this binding and the activity.
 */
package com.dravara.gudong.ui.feedback;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;
    private View addImageView;
    private View adviseView;
    private View consultView;
    private View complaintView;
    private View submitView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Without a source view, the decor view is searched, so every id must be somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, naming the
        // quoted field or method in the message.
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentLayout'", RelativeLayout.class);
        target.mContentEdt = Utils.findRequiredViewAsType(source, R.id.edt_feedback_content, "field 'mContentEdt'", EditText.class);
        target.mContactEdt = Utils.findRequiredViewAsType(source, R.id.feedback_contact, "field 'mContactEdt'", EditText.class);
        target.mImagesRv = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'mImagesRv'", RecyclerView.class);
        // The add-image view is both the mAddImg field and a click source, so it is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.iv_add_feedback_img, "field 'mAddImg' and method 'onClick'");
        target.mAddImg = Utils.castView(view, R.id.iv_add_feedback_img, "field 'mAddImg'", ImageView.class);
        addImageView = view;
        view.setOnClickListener(new FeedbackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rb_advise, "method 'onRadioButtonChecked'");
        adviseView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new FeedbackRadioListenerA(this, target));
        view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onRadioButtonChecked'");
        consultView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new FeedbackRadioListenerB(this, target));
        view = Utils.findRequiredView(source, R.id.rb_complaint, "method 'onRadioButtonChecked'");
        complaintView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new FeedbackRadioListenerC(this, target));
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new FeedbackClickListener2(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // Guards against a second unbind, which would otherwise find the stored listener views
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentLayout = null;
        target.mContentEdt = null;
        target.mContactEdt = null;
        target.mImagesRv = null;
        target.mAddImg = null;

        // Detaching the listeners drops the views' references to this binding and the activity.
        // The views are kept until here only for this step.
        addImageView.setOnClickListener(null);
        addImageView = null;
        ((CompoundButton) adviseView).setOnCheckedChangeListener(null);
        adviseView = null;
        ((CompoundButton) consultView).setOnCheckedChangeListener(null);
        consultView = null;
        ((CompoundButton) complaintView).setOnCheckedChangeListener(null);
        complaintView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
