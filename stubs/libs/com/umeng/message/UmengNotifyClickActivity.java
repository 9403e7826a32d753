package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Umeng push's UmengNotifyClickActivity (com.umeng.message): the activity a clicked
 * vendor-channel notification opens. It hands the intent it was started with, holding the push
 * body, to onMessage.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    /**
     * Called with the starting intent; subclasses read the push body from it.
     */
    public void onMessage(Intent intent) {
    }
}
