/*
 * Forwards back-button taps to AnswerActivity.onClick through ButterKnife's
 * DebouncingOnClickListener, which ignores clicks that arrive in quick succession.
 */
package com.dravara.gudong.ui.answer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final AnswerActivity_ViewBinding binding;
    final AnswerActivity target;

    BackClickListener(AnswerActivity_ViewBinding binding, AnswerActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
