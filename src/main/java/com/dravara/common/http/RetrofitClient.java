package com.dravara.common.http;

import com.dravara.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import base.app.network.HeaderInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit (Gson, RxJava 2) per base URL. The system property "app.api.url", when set,
 * replaces the base URL the caller names (it points the app at another server).
 */
public class RetrofitClient {

    private static final Map<String, RetrofitClient> instances = new HashMap<>();

    private final Retrofit retrofit;

    private RetrofitClient(String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addNetworkInterceptor(chain -> {
                    LogUtils.d("http", chain.request().method() + " " + chain.request().url().newBuilder().query(null).build());
                    return chain.proceed(chain.request());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("app.api.url", baseUrl))
                .build();
    }

    public static synchronized RetrofitClient getInstance(String baseUrl) {
        RetrofitClient client = instances.get(baseUrl);
        if (client == null) {
            client = new RetrofitClient(baseUrl);
            instances.put(baseUrl, client);
        }
        return client;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
