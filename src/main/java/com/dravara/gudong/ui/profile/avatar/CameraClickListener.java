/*
 * Sends each click on the avatar screen's camera view to AlterAvatarActivity.onClick. Extending
 * DebouncingOnClickListener lets ButterKnife drop rapid repeat clicks before doClick runs.
 */
package com.dravara.gudong.ui.profile.avatar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraClickListener extends DebouncingOnClickListener {

    final AlterAvatarActivity_ViewBinding binding;
    final AlterAvatarActivity activity;

    CameraClickListener(AlterAvatarActivity_ViewBinding binding, AlterAvatarActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onClick(view);
    }
}
