package com.dravara.gudong.ui.profile;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.FileProvider;

import com.qb.gudong.R;
import com.dravara.common.utils.UriUtils;

import java.io.File;

/**
 * Texts and colours of the profile rows, and the picker that gets a new avatar from the camera or
 * the gallery.
 */
class ProfileUtils {

    private static final String UNBOUND = "未绑定";
    private static final String BOUND = "已绑定";

    /**
     * 1 male, 2 female, 0 secret. 3, the unknown code WeChat gives, and any other value show as
     * not set.
     */
    static String getGender(int gender) {
        switch (gender) {
            case 1:
                return "男";
            case 2:
                return "女";
            case 0:
                return "保密";
            default:
                return "未设置";
        }
    }

    /**
     * Grey while the gender is not set, the normal text colour otherwise.
     */
    @ColorRes
    static int getGenderTxtColor(int gender) {
        return gender >= 0 && gender <= 2 ? R.color.text_primary : R.color.color_AAAAAA;
    }

    static String getPhoneTxt(String phone) {
        return TextUtils.isEmpty(phone) ? UNBOUND : phone;
    }

    /**
     * Grey while the value is empty, the normal text colour otherwise.
     */
    @ColorRes
    static int getUndefinedTxtColor(String value) {
        return TextUtils.isEmpty(value) ? R.color.color_AAAAAA : R.color.text_primary;
    }

    static String getDefinedTxt(String value) {
        return TextUtils.isEmpty(value) ? UNBOUND : BOUND;
    }

    /**
     * Only an unbound row can be tapped to bind, so only it shows the arrow.
     */
    static void setBindStates(TextView textView, Context context) {
        boolean unbound = UNBOUND.contentEquals(textView.getText());
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, unbound ? R.mipmap.ic_profile_arrow : 0, 0);
    }

    /**
     * Takes a photo or picks one from the gallery, optionally crops it to a 600 by 600 square, and
     * hands the resulting file to the callback. The activity forwards every result to
     * attachToActivityForResult; results of other request codes are ignored.
     */
    static class ImagePicker {

        interface ImagePickCallback {
            void onFinish(File file, Uri uri);
        }

        private static final int REQUEST_CAMERA = 1;
        private static final int REQUEST_CROP = 2;
        private static final int REQUEST_GALLERY = 3;
        private static final String AUTHORITY = "com.qb.gudong.fileprovider";

        private final Activity activity;
        private final ImagePickCallback callback;
        private final boolean crop;
        private File photoFile;
        private File cropFile;
        private Uri cropUri;

        ImagePicker(Activity activity, ImagePickCallback callback, boolean crop) {
            this.activity = activity;
            this.callback = callback;
            this.crop = crop;
        }

        void takePhoto() {
            photoFile = new File(activity.getExternalFilesDir(null), "tempimg.jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, photoFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }

        void selectPhoto() {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        }

        void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // A zero length means the camera wrote nothing.
                    if (photoFile == null || photoFile.length() == 0) {
                        return;
                    }
                    Uri photoUri = FileProvider.getUriForFile(activity, AUTHORITY, photoFile);
                    if (crop) {
                        cropImage(photoUri);
                    } else {
                        callback.onFinish(photoFile, photoUri);
                    }
                    break;
                case REQUEST_GALLERY:
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    if (crop) {
                        cropImage(data.getData());
                    } else {
                        String path = UriUtils.getPathByUri(activity, data.getData());
                        if (!TextUtils.isEmpty(path)) {
                            callback.onFinish(new File(path), data.getData());
                        }
                    }
                    break;
                case REQUEST_CROP:
                    if (cropFile != null && cropFile.length() > 0) {
                        callback.onFinish(cropFile, cropUri);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * The system crop page writes a square JPEG into a new file of the app's own.
         */
        private void cropImage(Uri source) {
            cropFile = new File(activity.getExternalFilesDir(null), "avatar_" + System.currentTimeMillis() + ".jpg");
            cropUri = FileProvider.getUriForFile(activity, AUTHORITY, cropFile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(source, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 600);
            intent.putExtra("outputY", 600);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropUri));
            activity.startActivityForResult(intent, REQUEST_CROP);
        }
    }
}
