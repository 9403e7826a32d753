/*
 * Receives a notification tap delivered through the Umeng vendor channel and parses the JSON in
 * the body extra into a UMessage. It then dispatches on the message's after_open value. An empty
 * body or unparsable JSON simply opens the main page. Every path ends by finishing this activity.
 */
package com.dravara.gudong.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.general.router.Router;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.ui.main.MainActivity;
import com.dravara.gudong.web.CommonWebPage;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyClickActivity extends UmengNotifyClickActivity {

    UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    @Override
    public void onMessage(Intent intent) {
        // The superclass call comes first, so the Umeng base class sees the intent before this
        // override dispatches it.
        super.onMessage(intent);
        String message = intent.getStringExtra("body");
        if (TextUtils.isEmpty(message)) {
            Router.with(this).uri("mango://main.page").go();
            finish();
            return;
        }
        LogUtils.i("友盟厂商通道：" + message);
        UMessage msg = null;
        try {
            // A JSONException leaves msg null, and the check below then routes to the main page.
            JSONObject jsonObject = new JSONObject(message);
            msg = new UMessage(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (msg == null) {
            Router.with(this).uri("mango://main.page").go();
            finish();
            return;
        }
        switch (msg.after_open) {
            case "go_url":
                //本页面打开
                Router.with(this).uri("mango://main.page").go();
                // The main page is started before the web page, so the web page opens on top of
                // it.
                String title = msg.title;
                String url = msg.url;
                CommonWebPage.start(this, title, url);
                break;
            case "go_app":
                //直接启动应用
                clickHandler.launchApp(this, msg);
                break;
            case "go_activity":
                //启动指定应用的activity
                if (!MainActivity.class.getName().equals(msg.activity)) {
                    Router.with(this).uri("mango://main.page").go();
                }
                clickHandler.openActivity(this, msg);
                break;
            case "go_custom":
                //用户自定义内容。
                clickHandler.dealWithCustomAction(this, msg);
                break;
            // Unknown after_open values do nothing beyond finishing the activity.
            default:
                break;
        }
        finish();
    }

}
