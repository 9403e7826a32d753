/*
 * Binds AlterAvatarActivity's views in ButterKnife's form. It finds the large avatar image and the
 * camera view under the given root, by default the window's decor view, and sends camera clicks to
 * the activity's onClick through CameraClickListener. unbind clears the field and the listener,
 * and it may run only once.
 */
package com.dravara.gudong.ui.profile.avatar;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class AlterAvatarActivity_ViewBinding implements Unbinder {
  private AlterAvatarActivity target;

  private View cameraView;

  @UiThread
  public AlterAvatarActivity_ViewBinding(AlterAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterAvatarActivity_ViewBinding(final AlterAvatarActivity target, View source) {
    this.target = target;

    target.mSelectedAvatarIv = Utils.findRequiredViewAsType(source, R.id.activity_alter_avatar_big, "field 'mSelectedAvatarIv'", ImageView.class);
    cameraView = Utils.findRequiredView(source, R.id.activity_alter_avatar_camera, "method 'onClick'");
    cameraView.setOnClickListener(new CameraClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterAvatarActivity target = this.target;
    // A second unbind finds target already null and throws, so clearing happens exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedAvatarIv = null;

    cameraView.setOnClickListener(null);
    cameraView = null;
  }
}
