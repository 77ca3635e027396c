/*
 * Retrofit interface for a GET to /config/{group}/{cname} on SERVER_URL, with the body parsed into
 * AppConfigInfo.
 */
package com.calnotra.leappconfig;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AppConfigService {


    /**
     * 获取当前应用配置
     */

    @GET("/config/{group}/{cname}")
    Call<AppConfigInfo> config(
            @Path("group") String group,
            @Path("cname") String cname
    );

}
