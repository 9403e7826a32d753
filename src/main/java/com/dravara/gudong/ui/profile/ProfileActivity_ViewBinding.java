/*
 * Connects ProfileActivity's five display views and five clickable rows to the layout, and
 * disconnects them again. The constructor finds each view by id under source and assigns it to the
 * activity's fields. It then gives each row its own debouncing listener that forwards to onClick.
 * unbind clears those fields and listeners.
 */
package com.dravara.gudong.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity activity;

  private View avatarBox;

  private View nicknameBox;

  private View genderBox;

  private View phoneBox;

  private View wechatBox;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity activity) {
    // The one-argument form searches the whole window decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity activity, View source) {
    this.activity = activity;

    View view;
    // The "Required" lookups throw when the id is missing or has the wrong type; the string names
    // the field in the message.
    activity.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_profile_avatar_img, "field 'mAvatarIv'", ImageView.class);
    activity.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.user_profile_nickname_tv, "field 'mNickNameTv'", TextView.class);
    activity.mGenderTv = Utils.findRequiredViewAsType(source, R.id.user_profile_gender_tv, "field 'mGenderTv'", TextView.class);
    activity.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_profile_phone_tv, "field 'mPhoneTv'", TextView.class);
    activity.mWechatTv = Utils.findRequiredViewAsType(source, R.id.user_profile_wechat_tv, "field 'mWechatTv'", TextView.class);

    view = Utils.findRequiredView(source, R.id.user_profile_avatar_box, "method 'onClick'");
    // Each row is kept so that unbind can remove its listener.
    avatarBox = view;
    view.setOnClickListener(new AvatarBoxClickListener(this, activity));

    view = Utils.findRequiredView(source, R.id.user_profile_nickname_box, "method 'onClick'");
    nicknameBox = view;
    view.setOnClickListener(new NicknameBoxClickListener(this, activity));

    view = Utils.findRequiredView(source, R.id.user_profile_gender_box, "method 'onClick'");
    genderBox = view;
    view.setOnClickListener(new GenderBoxClickListener(this, activity));

    view = Utils.findRequiredView(source, R.id.user_profile_phone_box, "method 'onClick'");
    phoneBox = view;
    view.setOnClickListener(new PhoneBoxClickListener(this, activity));

    view = Utils.findRequiredView(source, R.id.user_profile_wechat_box, "method 'onClick'");
    wechatBox = view;
    view.setOnClickListener(new WechatBoxClickListener(this, activity));
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity activity = this.activity;
    // The activity reference is cleared first, so a second unbind throws instead of clearing
    // twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mAvatarIv = null;
    activity.mNickNameTv = null;
    activity.mGenderTv = null;
    activity.mPhoneTv = null;
    activity.mWechatTv = null;

    // Removing the listeners lets the views drop the listeners' references to this binding and the
    // activity.
    avatarBox.setOnClickListener(null);
    avatarBox = null;
    nicknameBox.setOnClickListener(null);
    nicknameBox = null;
    genderBox.setOnClickListener(null);
    genderBox = null;
    phoneBox.setOnClickListener(null);
    phoneBox = null;
    wechatBox.setOnClickListener(null);
    wechatBox = null;
  }
}
