/*
 * Declares the one reporting endpoint for Retrofit: a JSON POST whose body is a BookmarkRequest,
 * answered as an Observable of ApiResponse.
 */
package com.dravara.gudong.report;

import io.reactivex.Observable;

import com.dravara.common.model.ApiResponse;
import com.dravara.gudong.model2.BookmarkRequest;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ReportApi {

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("datastatis/reportStatis")
    Observable<ApiResponse<Object>> reportData(@Body BookmarkRequest body);
}
