/*
 * Connects AnswerActivity's view fields and click handling to its inflated layout, and disconnects
 * them later. The constructor looks up each required view by id and casts it into the matching
 * activity field. For the four clickable views it also installs a listener that forwards to
 * AnswerActivity.onClick, and it keeps each such view so unbind can remove the listener. unbind
 * clears the fields and listeners and may run only once.
 */
package com.dravara.gudong.ui.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

/**
 * 答题页面 ViewBinding
 */
public class AnswerActivity_ViewBinding implements Unbinder {
    private AnswerActivity target;

    private View backView;

    private View firstOptionView;

    private View secondOptionView;

    private View nextView;

    @UiThread
    public AnswerActivity_ViewBinding(AnswerActivity target) {
        // Searches from the window's decor view, so every view in the activity's content is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout; the description string
        // names the field and method for that failure message.
        view = Utils.findRequiredView(source, R.id.iv_answer_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = Utils.castView(view, R.id.iv_answer_back, "field 'mBackIv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new BackClickListener(this, target));
        target.mQuestionIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_question_index, "field 'mQuestionIndexTv'", TextView.class);
        target.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mQuestionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_answer_1, "field 'mFirstOptionTv' and method 'onClick'");
        target.mFirstOptionTv = Utils.castView(view, R.id.tv_answer_1, "field 'mFirstOptionTv'", TextView.class);
        firstOptionView = view;
        view.setOnClickListener(new FirstOptionClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_answer_2, "field 'mSecondOptionTv' and method 'onClick'");
        target.mSecondOptionTv = Utils.castView(view, R.id.tv_answer_2, "field 'mSecondOptionTv'", TextView.class);
        secondOptionView = view;
        view.setOnClickListener(new SecondOptionClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_next_question, "field 'mNextTv' and method 'onClick'");
        target.mNextTv = Utils.castView(view, R.id.tv_next_question, "field 'mNextTv'", TextView.class);
        nextView = view;
        view.setOnClickListener(new NextClickListener(this, target));
        target.mFirstOptionHintImg = Utils.findRequiredViewAsType(source, R.id.iv_first_hint, "field 'mFirstOptionHintImg'", ImageView.class);
        target.mSecondOptionHintImg = Utils.findRequiredViewAsType(source, R.id.iv_second_hint, "field 'mSecondOptionHintImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerActivity target = this.target;
        // Because target is nulled right after this check, a second unbind call throws here
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackIv = null;
        target.mQuestionIndexTv = null;
        target.mQuestionTv = null;
        target.mFirstOptionTv = null;
        target.mSecondOptionTv = null;
        target.mNextTv = null;
        target.mFirstOptionHintImg = null;
        target.mSecondOptionHintImg = null;

        // Listeners are removed through the saved views rather than the target fields, because
        // those fields were just set to null above.
        backView.setOnClickListener(null);
        backView = null;
        firstOptionView.setOnClickListener(null);
        firstOptionView = null;
        secondOptionView.setOnClickListener(null);
        secondOptionView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
