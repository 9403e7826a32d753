package com.dravara.gudong.report;

import android.util.Log;

import c.a.Observable;

import com.dravara.common.model.ApiResponse;
import com.dravara.gudong.model2.BookmarkRequest;

import e.Request;
import e.OkHttpClient;

import h.Retrofit;
import h.a.a.RxJava2CallAdapterFactory;
import h.b.a.GsonConverterFactory;

/**
 * Holds one Retrofit client for the report endpoint; getInstance creates it on first use.
 */
public class ApiClient {

    private static ApiClient instance;

    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    private ReportApi reportApi;

    private ApiClient() {
        okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Request request = chain.request();
                    Log.e("mango", request.toString() + "");
                    return chain.proceed(request);
                })
                .build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://reader.example/api/")
                .build();
        reportApi = retrofit.create(ReportApi.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * The returned Observable is cold, so nothing is sent until something subscribes to it.
     */
    public Observable<ApiResponse<Object>> reportData(BookmarkRequest body) {
        return reportApi.reportData(body);
    }
}
