/*
 * Builds one shared OkHttp client and Retrofit instance on first use and hands them to API
 * wrappers such as ReaderRepository. Each request passes through HeaderInterceptor first, then a
 * network interceptor that logs the method and the URL without its query. Responses are parsed
 * with Gson and delivered as RxJava 2 types.
 */
package com.selrelio.reader.data.api;

import android.util.Log;

import base.app.network.HeaderInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static volatile RetrofitClient instance;

    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    private RetrofitClient() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addNetworkInterceptor(chain -> {
                    // As a network interceptor this runs for every request actually sent, after
                    // HeaderInterceptor, so it also logs redirects and retries.
                    Request request = chain.request();
                    // Query parameters carry the session id and IMEI, so they are left out of the log
                    Log.e("mango", "" + request.method() + " " + request.url().newBuilder().query(null).build());
                    return chain.proceed(request);
                })
                .build();

        // The base URL comes from the app.api.url system property when it is set, else the
        // built-in default. Retrofit requires that URL to end with a slash so the relative
        // endpoint paths append to it.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("app.api.url", "https://api.example/mango/"))
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

}
