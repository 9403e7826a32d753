/*
 * A full-screen bottom popup offers camera, gallery or cancel as the avatar source. pop builds and
 * shows it, dims the host window to 0.3 alpha, and reports camera or gallery to the listener as
 * TYPE_CAMERA or TYPE_PHOTO. Every button, cancel included, restores full alpha and dismisses. The
 * dismiss listener restores alpha as well, so the dim is lifted however the popup closes.
 */
package com.dravara.gudong.ui.profile.avatar;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.qb.gudong.R;

public class AvatarPopupWindow extends PopupWindow {

    public static final int TYPE_CAMERA = 1;    // 从相机选择
    public static final int TYPE_PHOTO = 2;    // 从相册选择

    public interface OnAvatarSourceListener {
        void onAvatarOptionSelected(int type);
    }

    public AvatarPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public static AvatarPopupWindow pop(Activity activity, OnAvatarSourceListener listener) {

        // The anchor is the first child of the activity's content frame, the root of its own
        // layout.
        View rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_avatar_edit, null);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Sized to the full display width and height in pixels.
        AvatarPopupWindow popupWindow = new AvatarPopupWindow(contentView,
                width, height);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity window until cancelMask sets alpha back to 1.
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);


        View.OnClickListener listener1 = v -> {
            switch (v.getId()) {
                case R.id.mobile_phones:
                    if (listener != null) {
                        // 从相机选择
                        listener.onAvatarOptionSelected(TYPE_CAMERA);
                    }

                    break;
                case R.id.local_photo:
                    if (listener != null) {
                        // 从相册选择
                        listener.onAvatarOptionSelected(TYPE_PHOTO);
                    }
                    break;
                case R.id.cancel:

                    break;
                default:
            }

            // The listener runs before this, so the activity may already be starting the camera or
            // gallery when the popup closes.
            popupWindow.cancelMask(activity);
            popupWindow.dismiss();
        };

        // 从相机取相片
        contentView.findViewById(R.id.mobile_phones)
                .setOnClickListener(listener1);
        // 从相册取相片
        contentView.findViewById(R.id.local_photo)
                .setOnClickListener(listener1);
        // 取消
        contentView.findViewById(R.id.cancel)
                .setOnClickListener(listener1);

        // 设置弹框进出动画
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // 设置 popupWindow 可获取焦点
        popupWindow.setFocusable(true);
        // 设置点击外部不可消失
        popupWindow.setOutsideTouchable(false);
        // 如果想要点击弹框外部就让弹框消失，就必须在初始化的时候给它设置一个背景
        // 弹框有了背景就可以响应返回键了，而且点击PopupWindow外部也能让其dismiss
        // 而且开发者还可以在初始化的时候setBackgroundDrawable（null）来将其原始背景置空，
        // 然后使用自定义布局中的View来做背景，比如可以用一个半透明的View
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // 弹出弹框
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Covers dismissals that bypass the buttons, such as the back key, which works because a
        // background drawable is set.
        popupWindow.setOnDismissListener(() -> popupWindow.cancelMask(activity));

        return popupWindow;
    }

    /**
     * Only sets alpha to 1, so running it from a button and then again from the dismiss listener
     * changes nothing further.
     */
    public void cancelMask(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
