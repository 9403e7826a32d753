package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Umeng push's UMessage (com.umeng.message.entity): a push message read from its
 * JSON, {"body": {"after_open", "title", "url", "activity", ...}, "extra": {key: value, ...}}.
 * A missing field reads as "".
 */
public class UMessage {

    /**
     * What a click does: "go_app", "go_url", "go_activity" or "go_custom".
     */
    public String after_open;
    public String title;
    public String url;
    /**
     * The class name of the activity "go_activity" opens.
     */
    public String activity;
    /**
     * The extra key/value pairs sent with the message.
     */
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        after_open = body.optString("after_open");
        title = body.optString("title");
        url = body.optString("url");
        activity = body.optString("activity");
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }
}
