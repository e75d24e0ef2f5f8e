/*
 * Declares the Retrofit endpoints that fetch a ConfigModel: a primary lookup by id and app
 * version, and a second path that also sends an error string.
 */
package com.config.config;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiConfig {

    @GET("config/v2/get-config")
    Call<ConfigModel> getConfig(@Query("id") String id,
                                @Query("app_version") String app_version);

    @GET("api/v1/get-new-backup-config")
    Call<ConfigModel> getConfigBug(@Query("application_id") String id,
                                   @Query("error") String error,
                                   @Query("app_version") String app_version);

}
