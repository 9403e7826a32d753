/*
 * Shows and edits the user's profile rows: avatar, nickname, gender, phone and WeChat. loadData
 * creates the presenter and asks for user info. onRequestUserInfor stores the returned UserInfo
 * and fills each row through the update helpers, or logs the user out when the info is null. Taps
 * arrive in onClick from the box listeners. Nickname and phone changes come back through
 * onActivityResult, and a gender change is saved at once with requestModifyUserInfo. The avatar
 * goes through the image picker, AvatarPickCallback and an OSS upload. WeChat binding goes through
 * WechatAuthListener, which reads and clears this class's wechatAuthPending flag.
 */
package com.dravara.gudong.ui.profile;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.widget.dialog.PermissionDialog;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.bindphone.BindPhoneActivity;
import com.dravara.gudong.ui.login.LoginActivity;
import com.dravara.gudong.ui.profile.dialog.GenderPickerDialog;
import com.dravara.gudong.ui.profile.avatar.AvatarPopupWindow;
import com.dravara.gudong.ui.profile.name.EditNameActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 编辑个人信息
 */

public class ProfileActivity extends BaseReportActivity implements ProfileView, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.user_profile_avatar_img) ImageView mAvatarIv;
    @BindView(R.id.user_profile_nickname_tv) TextView mNickNameTv;
    @BindView(R.id.user_profile_gender_tv) TextView mGenderTv;
    @BindView(R.id.user_profile_phone_tv) TextView mPhoneTv;
    @BindView(R.id.user_profile_wechat_tv) TextView mWechatTv;

    /**
     * Package-private so that AvatarPickCallback and WechatAuthListener can call it. It is null
     * before loadData and again after onDestroy.
     */
    UserInfoPresenter<ProfileActivity> presenter;
    private ProfileUtils.ImagePicker imagePicker;
    /**
     * Null until onRequestUserInfor delivers a non-null UserInfo. Only updateAvatar,
     * updateNickname and updatePhone check for null. The other update helpers dereference it
     * directly.
     */
    private UserInfo userInfo;

    /**
     * Codes 21 and 22 are the ones matched by the switch in onActivityResult.
     */
    public static final int REQUEST_CODE_EDIT_NICK_NAME = 21;
    public static final int REQUEST_CODE_BIND_PHONE = 22;
    public static final int REQUEST_CODE_EDIT_AVATAR = 23;

    /**
     * Built on the first avatar tap and kept for later taps. onActivityResult dismisses it if it
     * is still showing.
     */
    private PopupWindow avatarPopup;
    /**
     * Checked before takePhoto and requested with request code 1, the code that
     * onPermissionsGranted matches.
     */
    private String[] permissions = { Manifest.permission.CAMERA };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText(getString(R.string.edit_profile));
    }

    @Override
    protected void initViews() {
        // The picker's callback sends each picked file to the presenter for upload.
        imagePicker = new ProfileUtils.ImagePicker(this, new AvatarPickCallback(this), true);
        setUnBinder(ButterKnife.bind(this));
    }

    @Override
    public String getPageName() {
        return getString(R.string.edit_profile_page);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A new presenter is created on each loadData. requestUserInfor answers through
        // onRequestUserInfor.
        presenter = new UserInfoPresenter<>(this);
        presenter.requestUserInfor();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker receives every result, whatever its request code, before the switch below
        // handles the edit screens.
        imagePicker.attachToActivityForResult(requestCode, resultCode, data);

        // Any returning activity, such as the camera or the gallery, closes the avatar menu.
        if (avatarPopup != null && avatarPopup.isShowing()) {
            avatarPopup.dismiss();
        }
        String newValue;
        switch (requestCode) {
            case REQUEST_CODE_EDIT_NICK_NAME :
                newValue = null;
                if (data != null) {
                    newValue = data.getStringExtra("NICKNAME");
                }
                // A missing or empty extra returns before the bus event is posted or the row
                // changes.
                if (TextUtils.isEmpty(newValue)) return;
                Bundle bundle = new Bundle();
                bundle.putString("userNickName", newValue);
                // Other screens get the new nickname from the bus as event code 16 with the key
                // "userNickName", sent before the local row is updated.
                BusEvent event = new BusEvent(16, bundle);
                EventBus.getDefault().post(event);
                updateNickname(newValue);
                break;
            case REQUEST_CODE_BIND_PHONE :
                newValue = null;
                if (data != null) {
                    newValue = data.getStringExtra("key_bind_phone");
                }
                if (TextUtils.isEmpty(newValue)) return;
                // The newly bound number is sent as the report's second argument.
                reporter.reportClickEvent("点击去绑定", newValue, "");
                updatePhone(newValue);
                break;
        }
    }

    @OnClick({ R.id.user_profile_avatar_box,
               R.id.user_profile_nickname_box,
               R.id.user_profile_gender_box,
               R.id.user_profile_phone_box,
               R.id.user_profile_wechat_box})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_profile_avatar_box :
                // The first tap only builds the menu through pop and stores it. Later taps show
                // the stored menu at the bottom of the content root.
                if (avatarPopup == null) {
                    avatarPopup = AvatarPopupWindow.pop(this, option -> {
                        switch (option) {
                            case AvatarPopupWindow.TYPE_CAMERA:
                                if (!EasyPermissions.hasPermissions(this, permissions)) {
                                    // The answer arrives in onRequestPermissionsResult, and
                                    // EasyPermissions then calls onPermissionsGranted or
                                    // onPermissionsDenied.
                                    EasyPermissions.requestPermissions(this, "请同意相机权限", 1, permissions);
                                } else {
                                    imagePicker.takePhoto();
                                }
                                break;
                            case AvatarPopupWindow.TYPE_PHOTO:
                                imagePicker.selectPhoto();
                                break;
                        }
                    });
                } else {
                    avatarPopup.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.user_profile_nickname_box :
                // userInfo is passed even when still null. The new name comes back with request
                // code 21.
                EditNameActivity.startUp(this, REQUEST_CODE_EDIT_NICK_NAME, userInfo);
                break;
            case R.id.user_profile_gender_box :
                if (userInfo == null) return;
                // The model and the row change first, then the whole userInfo is sent. If the save
                // fails, onRequestModifyUserInfoResult only shows a toast and the local gender
                // stays changed.
                new GenderPickerDialog(this, userInfo.getSex(), sex -> {
                    updateGender(sex);
                    presenter.requestModifyUserInfo(userInfo);
                }).show();
                break;
            case R.id.user_profile_phone_box :
                if (userInfo == null) return;
                // A phone number can be bound only once: an empty mobile opens the bind screen,
                // and an existing one only shows a toast.
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    reporter.reportClickEvent("点击去绑定", "绑定手机号", "");
                    BindPhoneActivity.startUp(this, REQUEST_CODE_BIND_PHONE);
                } else {
                    ToastUtils.makeToast("不可更改").show();
                }
                break;
            case R.id.user_profile_wechat_box :
                if (userInfo == null) return;
                if (TextUtils.isEmpty(userInfo.getOpenId())) {
                    reporter.reportClickEvent("点击去绑定", "绑定微信", "");
                    if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN)) {
                        // 有凭证的话先删除凭证
                        wechatAuthPending = true;
                        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, wechatAuthListener);
                    } else {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, wechatAuthListener);
                    }
                } else {
                    ToastUtils.makeToast("不可更改").show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view and drops the reference, so later uses of presenter see null.
        if (presenter != null) { presenter.onDetach(); presenter = null; }
    }

    /**
     * Before user info has loaded, an avatar URL is ignored and not even displayed. If Glide fails
     * to load the image, it shows the default avatar drawable.
     */
    private void updateAvatar(String avatar) {
        if (userInfo == null) return;
        userInfo.setPhoto(avatar);
        Glide
            .with(this)
            .load(avatar)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .error(R.mipmap.icon_profile_default_avatar)
            .into(mAvatarIv);
    }

    private void updateNickname(String nickName) {
        if (userInfo != null) userInfo.setNickname(nickName);
        // The row is updated even while userInfo is still null.
        mNickNameTv.setText(nickName);
    }

    private void updateGender(int gender) {
        userInfo.setSex(gender);
        // ProfileUtils turns the gender code into the shown text and a colour resource.
        String sex = ProfileUtils.getGender(gender);
        mGenderTv.setText(sex);
        mGenderTv.setTextColor(getResources().getColor(ProfileUtils.getGenderTxtColor(gender)));
    }

    private void updatePhone(String phone) {
        if (userInfo != null) userInfo.setMobile(phone);
        // ProfileUtils picks the text and colour from the number. setBindStates then adjusts the
        // row's bound state.
        mPhoneTv.setText(ProfileUtils.getPhoneTxt(phone));
        mPhoneTv.setTextColor(getResources().getColor(ProfileUtils.getUndefinedTxtColor(phone)));
        ProfileUtils.setBindStates(mPhoneTv, this);
    }

    private void updateWechat(String wxOpenId) {
        userInfo.setOpenId(wxOpenId);
        // The text first comes from getDefinedTxt, then the WeChat nickname replaces it when an
        // openId exists. The colour is taken from the openId that was just stored.
        mWechatTv.setText(ProfileUtils.getDefinedTxt(wxOpenId));
        if (!TextUtils.isEmpty(wxOpenId)) {
            mWechatTv.setText(userInfo.getWxNickname());
        }
        mWechatTv.setTextColor(getResources().getColor(ProfileUtils.getUndefinedTxtColor(userInfo.getOpenId())));
        ProfileUtils.setBindStates(mWechatTv, this);
    }

    ///////////////////////////// WechatAuth //////////////////////////////

    UMAuthListener wechatAuthListener = new WechatAuthListener(this);
    // 删除旧凭证后需重新获取微信用户信息
    boolean wechatAuthPending = false;

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

        // Only request code 1, the camera request, leads on to taking a photo.
        if (requestCode == 1) {
            imagePicker.takePhoto();
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Any denial shows this dialog. Confirming opens the system details screen for this app's
        // package, where the permission can be turned on.
        new PermissionDialog
                .Builder()
                .message("在设置-应用-咕咚小说中开启相机权限，以正常使用拍照功能")
                .negtiveTitle("取消")
                .positiveTitle("去设置")
                .setButtonClickListener((isConfirm) -> {
                    if (isConfirm) {
                        Uri uri = Uri.parse("package:" + getPackageName());
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
                    }
                }).create(this).show();
    }

    ////////////////////////////// Presenter //////////////////////////////

    @Override
    public void onRequestUserInfor(UserInfo userInfo) {
        // A null result is treated as logged out: it posts bus event code 3 with isLogin false,
        // opens the login screen and finishes this one.
        if (userInfo == null) {
            /**退出登录 */
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", false);
            BusEvent event = new BusEvent(3, bundle);
            EventBus.getDefault().post(event);
            LoginActivity.start(this);
            finish();
            return;
        }
        // The field is set before the helpers run, because updateGender and updateWechat
        // dereference it.
        this.userInfo = userInfo;
        // The stored session id is placed on the model, so the object later sent to
        // requestModifyUserInfo carries it.
        this.userInfo.setSessionId(AppPreferences.getInstance().getSessionId());
        updateAvatar(this.userInfo.getPhoto());
        updateNickname(userInfo.getNickname());
        updateGender(this.userInfo.getSex());
        updatePhone(this.userInfo.getMobile());
        updateWechat(this.userInfo.getOpenId());
    }

    @Override
    public void onRequestModifyUserInfoResult(boolean result) {
        // Only a failure is shown. On success the row already shows the new value.
        if (!result) {
            ToastUtils.makeToast("修改个人信息失败").show();
        }
    }

    @Override
    public void onRequestUpdateUserAvatar(String url) {
        // The avatar URL is posted as bus event code 7 with the key "userAvatar" before the local
        // image is updated.
        Bundle bundle = new Bundle();
        bundle.putString("userAvatar", url);
        BusEvent event = new BusEvent(7, bundle);
        EventBus.getDefault().post(event);
        updateAvatar(url);
    }

    @Override
    public void onRequestBindWechatResult(boolean result) {
        if (result) {
            ToastUtils.makeToast("微信绑定成功").show();
            // Reloads user info so the WeChat row is refilled through onRequestUserInfor.
            presenter.requestUserInfor();
        } else {
            ToastUtils.makeToast("微信绑定失败").show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
