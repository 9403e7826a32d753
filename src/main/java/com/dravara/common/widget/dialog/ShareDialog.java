/*
 * Shows a bottom panel with four share targets and a cancel entry for one ShareInfo. The
 * constructor inflates the layout and routes every entry to onClick. onClick maps each target to
 * an index from 0 to 3, passes the content and that index to ShareHelper.openShare, tells the
 * optional listener the same index, and dismisses. showDialog gives the full-width,
 * bottom-aligned, animated window: it configures the window first and then shows it. Plain show
 * skips that setup.
 */
package com.dravara.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravara.common.R;
import com.dravara.common.model.ShareInfo;
import com.dravara.common.utils.ShareHelper;

public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * 该弹窗支持分享的内容
     */
    private ShareInfo shareContent;

    private TextView wechatView;
    private TextView wechatCircleView;
    private TextView qqView;
    private TextView qzoneView;
    private TextView cancelView;

    private ShareItemClickListener shareItemClickListener;

    public ShareDialog(@NonNull Context context, ShareInfo shareContent) {
        super(context);
        this.shareContent = shareContent;
        // Setting the content in the constructor creates the views now, so the click listeners are
        // in place before any show.
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.dialog_share);
        wechatView = findViewById(R.id.tv_wechat);
        wechatCircleView = findViewById(R.id.tv_wechat_circle);
        qqView = findViewById(R.id.tv_qq);
        qzoneView = findViewById(R.id.tv_qzone);
        cancelView = findViewById(R.id.tv_cancel);

        wechatView.setOnClickListener(this);
        wechatCircleView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The index depends only on which view was tapped. For example, a tap on tv_qq sends 2 to
        // both openShare and the listener.
        if (id == R.id.tv_wechat) {
            ShareHelper.openShare(shareContent,0);
            if (null != shareItemClickListener) {
                shareItemClickListener.onShareItemClick(0);
            }
        } else if (id == R.id.tv_wechat_circle) {
            ShareHelper.openShare(shareContent,1);
            if (null != shareItemClickListener) {
                shareItemClickListener.onShareItemClick(1);
            }
        } else if (id == R.id.tv_qq) {
            ShareHelper.openShare(shareContent,2);
            if (null != shareItemClickListener) {
                shareItemClickListener.onShareItemClick(2);
            }
        } else if (id == R.id.tv_qzone) {
            ShareHelper.openShare(shareContent,3);
            if (null != shareItemClickListener) {
                shareItemClickListener.onShareItemClick(3);
            }
        } else if (id != R.id.tv_cancel) {
            return;
        }

        // After a share target, the dialog closes only once openShare and the listener have
        // returned.
        dismiss();
    }

    /**
     * 设置分享面板中item的点击事件监听
     */
    public void setShareItemClickListener(ShareItemClickListener shareItemClickListener) {
        this.shareItemClickListener = shareItemClickListener;
    }

    public void showDialog() {
        // The attributes are applied before show, so the first frame already has full width,
        // content height and bottom placement. If the window is null, show still runs with the
        // default layout.
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            // The style resource passed here supplies the window's enter and exit animations.
            window.setWindowAnimations(R.style.dialog_style);
            window.setGravity(Gravity.BOTTOM);
        }

        show();
    }

    /**
     * Called after openShare for the chosen target, never for the cancel entry.
     */
    public interface ShareItemClickListener {

        /**
         * 选择分享项回调
         *
         * @param index 0, 微信分享
         *              1, 朋友圈分享
         *              2, QQ分享
         *              3, QQ空间分享
         */
        void onShareItemClick(int index);
    }
}
