/*
 * Shows the user's current avatar and lets them replace it with a camera photo or a gallery image,
 * which is cropped to a square and uploaded. A click opens AvatarPopupWindow. Camera needs the
 * CAMERA permission and returns with request code 1, gallery returns with code 3, and both feed
 * the system crop page, which returns with code 2. After a crop, AvatarPresenter uploads tempFile.
 * The URL it reports back in onRequestUploadAvatar is returned as the "PHOTO" extra when the
 * screen finishes. The tempFile and avatarUri fields carry state across these activity results.
 */
package com.dravara.gudong.ui.profile.avatar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.common.mvp.BaseActivity;
import com.dravara.common.utils.ImageUtils;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.UriUtils;
import com.dravara.common.widget.dialog.PermissionDialog;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@Deprecated
public class AlterAvatarActivity extends BaseActivity implements
        AvatarView, EasyPermissions.PermissionCallbacks, AvatarPopupWindow.OnAvatarSourceListener {

    private PopupWindow avatarPopup;
    private AvatarPresenter presenter;
    @BindView(R.id.activity_alter_avatar_big) ImageView mSelectedAvatarIv;
    /**
     * The uri being cropped. It is set when the camera starts, when a gallery result arrives, or
     * in cropCapturedImage, and the crop branch reads it back.
     */
    private Uri avatarUri;
    /**
     * The file uploaded after a crop: either a new camera file or the resolved path of the gallery
     * image. setMobilePhones leaves it unchanged when external storage isn't mounted.
     */
    private File tempFile = null;
    private String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Set only by onRequestUploadAvatar. When it is non-empty, finish() returns it to the caller.
     */
    private String avatarUrl = null;

    /**
     * 相机或相册拍照后准备裁切
     */
    private void cropImage(Uri uri) {
        //调用Android系统自带的一个图片剪裁页面,
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置裁剪数据及类型
        intent.setDataAndType(uri, "image/*");
        //需要注意的是，从Android7.0开始，一定要给intent加上这句话，授权给目标应用读取这个图片的uri的权限，否则系统会弹出崩溃的提示框
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra("noFaceDetection", false);
            //设置裁切时所需要使用的 Uri 读取的权限。
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置裁切时所需要使用的 Uri 写入的权限。
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        //是否可以进行裁剪
        intent.putExtra("crop", "true");
        //设置裁剪的宽高的比例
        if (Build.MODEL.contains("HUAWEI")) {//华为机型
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {//其它的机型设置
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        //设置裁剪图片的宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        if (Build.MANUFACTURER.contains("Xiaomi")) {//小米机型
            // For Xiaomi this output is set first, but the EXTRA_OUTPUT put below replaces it
            // under the same key, so every model asks the crop page to write to the source uri.
            String url = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "tt.jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(url));
        } else {//其它机型不返回图片数据
            intent.putExtra("return-data", false);
        }
        // Writing the crop back over the source is why the crop branch of onActivityResult decodes
        // avatarUri and uploads tempFile, instead of reading image data from the returned intent.
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        //设置要裁剪的图片的 Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        //调用startActivityForResult方法，通过请求码2标识，返回到当前Activity
        startActivityForResult(intent, 2);

    }

    /**
     * 拍照或选图成功后 ，进行裁剪
     */
    private void cropCapturedImage() {
        // tempFile must already be set. From API 24 the crop page needs a content uri from the
        // app's FileProvider, while older versions take a plain file uri. The new uri replaces
        // avatarUri, so a gallery content uri is swapped for one backed by tempFile.
        if (Build.VERSION.SDK_INT >= 24) {
            avatarUri = FileProvider.getUriForFile(this,
                    "com.qb.gudong.fileprovider", tempFile);
        } else {
            avatarUri = Uri.fromFile(tempFile);
        }
        cropImage(avatarUri);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_alter_avatar;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText(getString(R.string.alter_avatar));
    }

    /**
     * RESULT_OK with the URL is set only after the server has confirmed an upload. Otherwise the
     * activity's default result, canceled, stays in place.
     */
    @Override
    public void finish() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            Intent intent = new Intent();
            intent.putExtra("PHOTO", avatarUrl);
            AlterAvatarActivity.this.setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void initViews() {
        setUnBinder(ButterKnife.bind(this));
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The presenter is created here and at once fetches the current avatar for the preview, so it
     * is null before loadData runs.
     */
    @Override
    protected void loadData() {
        super.loadData();
        presenter = new AvatarPresenter(this);
        presenter.requestUserAvatar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the source popup if it is still showing, whichever request is returning.
        if (avatarPopup != null && avatarPopup.isShowing()) {
            avatarPopup.dismiss();
        }
        switch (requestCode) {
            // Camera result. A cancel does nothing. Cropping starts only if the camera wrote bytes
            // to tempFile, since File.length() also returns 0 for a file that doesn't exist.
            case 1:
                if (resultCode == AlterAvatarActivity.RESULT_CANCELED) {
                    return;
                }

                long size = tempFile.length();
                if (size > 0) {
                    cropCapturedImage();
                }

                return;
            // Gallery result. The picked content uri is resolved to a file path so the same file
            // can be uploaded after cropping, and an empty or missing file stops the flow here.
            case 3:
                if (data == null) {
                    return;
                }

                avatarUri = data.getData();
                String path;
                if (avatarUri == null) {
                    return;
                } else {
                    path = UriUtils.getPathByUri(this, avatarUri);
                    tempFile = new File(path);
                    if (tempFile.length() == 0) {
                        return;
                    }
                }

                cropCapturedImage();

                return;
            // 调用裁剪后的逻辑
            case 2:
                // Crop result. It needs RESULT_OK and a non-null intent. The preview is decoded
                // from avatarUri, which the crop wrote to, and the upload uses the path of
                // tempFile, the file behind that uri. path is the variable declared in the gallery
                // case, reused here.
                if (data != null && resultCode == AlterAvatarActivity.RESULT_OK) {
                    if (avatarUri != null) {
                        Bitmap mBitmap = ImageUtils.decodeUriBitmap(avatarUri, this);
                        Glide.with(this).load(mBitmap).into(mSelectedAvatarIv);
                        if (tempFile == null) {
                            return;
                        }
                        path = tempFile.getAbsolutePath();
                        if (!TextUtils.isEmpty(path)) {
                            presenter.uploadImageToAliyun(path);
                        }
                    }
                }
                return;
            default:
        }
    }

    @OnClick({R.id.activity_alter_avatar_camera})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_alter_avatar_camera:
                avatarPopup = AvatarPopupWindow.pop(this, this);
                break;
            default:
        }
    }

    /**
     * Detaches and releases the presenter created in loadData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
    }

    /**
     * If CAMERA is already granted, the camera opens at once. Otherwise EasyPermissions asks with
     * request code 1, and onPermissionsGranted resumes the same launch. Gallery picking has no
     * permission check here.
     */
    @Override
    public void onAvatarOptionSelected(int type) {
        switch (type) {
            case AvatarPopupWindow.TYPE_CAMERA:
                if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
                    setMobilePhones();
                } else {
                    EasyPermissions.requestPermissions(this, "请同意相机权限",
                            1, cameraPermissions);
                }
                return;
            case AvatarPopupWindow.TYPE_PHOTO:
                openGallery(this);
                return;
            default:
        }
    }

    @Override
    public void onRequestUserAvatar(String result) {
        hideLoading();
        // A null or empty URL keeps whatever the preview already shows.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        Glide.with(this).load(result).into(mSelectedAvatarIv);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", true);
    }

    /**
     * Only stores the URL, which finish() delivers to the caller.
     */
    @Override
    public void onRequestUploadAvatar(String result) {
        this.avatarUrl = result;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 设置从相机拍照
     */
    public void setMobilePhones() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The name carries the current millisecond time (tempimg_<millis>.jpg), so each photo
            // and its upload key differ.
            tempFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "tempimg_" + System.currentTimeMillis() + ".jpg");
        }
        //激活相机
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The read grant lets the camera app open the FileProvider uri.
        if (Build.VERSION.SDK_INT >= 24) {    // 从Android 7.0开始了一项新功能，FileProvider,所以要对手机系统做个判断
            avatarUri = FileProvider.getUriForFile(this, "com.qb.gudong.fileprovider", tempFile);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            avatarUri = Uri.fromFile(tempFile);
        }
        //指定照片保存路径
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
        //通过请求码1识别从照相机返回的结果
        startActivityForResult(openCameraIntent, 1);
    }

    /**
     * 开启图库
     * 设置从图库选择图片
     */
    private void openGallery(Activity activity) {

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        //使用隐式Intent，系统会查找系统对应的处理程序，这里指定了image的格式和类型码
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        //通过请求码3识别从图库里返回的结果
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Code 1 is the camera request made in onAvatarOptionSelected, so a grant continues
        // straight into the camera launch.
        switch (requestCode) {
            case 1:
                setMobilePhones();
                break;
            default:
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtils.e("devuser", "拒绝了权限");
        PermissionDialog.Builder permissionBuilder = new PermissionDialog.Builder();
        // Shown for any denial. The positive button opens this app's system details page, where
        // the user can turn the camera permission on.
        permissionBuilder.message("在设置-应用-咕咚小说中开启相机权限，以正常使用拍照功能")
                .negtiveTitle("取消")
                .positiveTitle("去设置")
                .setButtonClickListener(which -> {
                    if (which) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                packageURI);
                        startActivity(intent);
                    }
                }).create(this).show();
    }
}
