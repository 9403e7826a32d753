package com.dravara.gudong;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dravara.common.reveivers.NetworkConnectChangedReceiver;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.localdb.DaoSessionHolder;
import com.dravara.gudong.router.RouterConfig;
import com.general.router.Router;
import com.liulishuo.filedownloader.FileDownloader;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import base.app.App;

/**
 * The app's Application: sets up, before any screen, what the code needs: the context holder,
 * the router, the database session, the downloader and the network-change receiver.
 */
public class HomeApplication extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        Router.init(new RouterConfig());
        DaoSessionHolder.getInstance(this);
        FileDownloader.setup(this);
        registerReceiver(new NetworkConnectChangedReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Sets up HttpsURLConnection with a TLS context on the platform's default trust store.
     */
    public static void handleSSLHandshake() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            LogUtils.e("handleSSLHandshake: " + e);
        }
    }
}
