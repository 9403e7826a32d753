/*
 * Carries the inputs for a share action: the Activity to share from, plus a title, content text,
 * link URL and image URL. Each is set and read through plain accessors with no checks. Because it
 * holds a strong reference to the Activity, keeping an instance also keeps that Activity in
 * memory.
 */
package com.dravara.common.model;

import android.app.Activity;

public class ShareInfo {

    private Activity activity;

    private String title;
    private String content;
    private String linkUrl;
    private String imgUrl;

    public Activity getActivity() {
        return activity;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
