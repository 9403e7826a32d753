package com.dravara.common.reveivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 监听网络变化。
 * <br>
 * <p>
 * 当网络变化，发出一条消息
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only on connectivity changes. Any other broadcast is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            Bundle netData = new Bundle();
            netData.putBoolean("netIsConnected", NetworkUtils.isConnected());
            // Sends the enum ordinal, so reordering the network type enum changes the numbers
            // subscribers receive.
            netData.putInt("netType", NetworkUtils.getNetworkType().ordinal());
            // Sticky, as BaseActivity's subscriber is: the receiver is registered before any screen
            // exists, and each screen registered later still gets the latest network state.
            EventBus.getDefault().postSticky(new BusEvent(2, netData));
        }
    }
}
