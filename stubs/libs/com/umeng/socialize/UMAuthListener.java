package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for Umeng share's UMAuthListener (com.umeng.socialize, not served by the registry): the
 * answer of an authorization, a delete of one, or a user-info request. The int is the action.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    /**
     * Done; data holds the user's info for a user-info request and is null for a delete.
     */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
