package com.dravara.gudong;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dravara.common.reveivers.NetworkConnectChangedReceiver;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.localdb.DaoSessionHolder;
import com.dravara.gudong.router.RouterConfig;
import com.general.router.Router;
import com.liulishuo.filedownloader.FileDownloader;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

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
     * Lets HttpsURLConnection accept any certificate and host name, for the web pages whose
     * certificates the device can't verify.
     */
    @SuppressLint({"TrustAllX509TrustManager", "BadHostnameVerifier"})
    public static void handleSSLHandshake() {
        try {
            TrustManager[] trustAll = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAll, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> true);
        } catch (Exception e) {
            LogUtils.e("handleSSLHandshake: " + e);
        }
    }
}
