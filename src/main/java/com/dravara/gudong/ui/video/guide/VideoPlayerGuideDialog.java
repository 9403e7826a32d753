/*
 * Shows an untitled guide dialog with a transparent background over the given activity. It fills
 * the width, and fills either the full height or the screen height minus the navigation bar. Its
 * "got it" button closes it and then notifies an optional listener; touching outside does not
 * close it.
 */
package com.dravara.gudong.ui.video.guide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.selrelio.x.reader.utils.DisplayUtils;

public class VideoPlayerGuideDialog extends Dialog {

    private Activity activity;
    private OnButtonClickListener listener;

    public VideoPlayerGuideDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature((int) Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_player_guide);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        boolean hasNavigationBar = ScreenUtils.checkHasNavigationBar(activity);
        if (hasNavigationBar) {
            // -1 is MATCH_PARENT. For example, a screen height of 2340 with a 126 pixel navigation
            // bar gives a height of 2214.
            getWindow().setLayout(-1, DisplayUtils.getScreenSize(activity)[1] - ScreenUtils.getNavigationBarHeight(activity));
        } else {
            getWindow().setLayout(-1, -1);
        }
        findViewById(R.id.guide_center_got_it).setOnClickListener(v -> {
            VideoPlayerGuideDialog.this.dismiss();
            VideoPlayerGuideDialog.this.cancel();
            // The listener runs after the dialog has been closed, and only if one was set.
            if (null != listener) {
                listener.onClicked(v);
            }
        });
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so the listener can be set in the same chain that creates the dialog.
     */
    public VideoPlayerGuideDialog setButtonClickedListener(OnButtonClickListener onButtonClickListener) {
        this.listener = onButtonClickListener;
        return this;
    }

    public interface OnButtonClickListener {
        void onClicked(View v);
    }
}
