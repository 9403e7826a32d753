/*
 * Holds one lazily created Retrofit setup for the reporting service and hands out its ReportApi
 * calls as RxJava 2 Observables. The first getInstance builds the OkHttp client, the Retrofit
 * instance and the ReportApi proxy together; reportData forwards to that proxy.
 */
package com.dravara.gudong.report;

import android.util.Log;

import io.reactivex.Observable;

import com.dravara.common.model.ApiResponse;
import com.dravara.gudong.model2.BookmarkRequest;

import okhttp3.Request;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * volatile so the double-checked read in getInstance sees a fully built client created on
     * another thread.
     */
    private static volatile ApiClient instance;

    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    private ReportApi reportApi;

    /**
     * The network interceptor logs each outgoing request with Log.e under the tag mango before
     * passing it on.
     */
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
                .baseUrl(System.getProperty("app.api.url", "https://reader.example/api/"))
                .build();
        reportApi = retrofit.create(ReportApi.class);
    }

    /**
     * The unlocked check skips synchronizing once the client exists; the second check inside the
     * lock stops two threads that both saw null from building two clients.
     */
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

    public Observable<ApiResponse<Object>> reportData(BookmarkRequest body) {
        return reportApi.reportData(body);
    }
}
