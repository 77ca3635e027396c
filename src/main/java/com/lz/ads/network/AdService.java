/*
 * Retrofit interface for the ad server. Three GET calls fetch banner, chaping and reward ads as an
 * AdResponse. Two report a pv or a click for an adID, and every call merges an extra query map
 * into the URL.
 */
package com.lz.ads.network;

import com.lz.ads.network.response.AdResponse;
import com.lz.ads.network.response.Response;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AdService {
    @GET("/ad/reqBanner")
    Call<AdResponse> reqBanner(@QueryMap Map<String, String> param);

    @GET("/ad/reqChaping")
    Call<AdResponse> reqChaping(@QueryMap Map<String, String> param);

    @GET("/ad/reqReward")
    Call<AdResponse> reqReward(@QueryMap Map<String, String> param);

    @GET("/ad/pvstat")
    Call<Response> pvStat(@Query("adID") String adID, @QueryMap Map<String, String> param);

    @GET("/ad/clickstat")
    Call<Response> clickStat(@Query("adID") String adID, @Query("clickType") String clickType, @QueryMap Map<String, String> param);
}
