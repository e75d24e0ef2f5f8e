/*
 * Declares one Retrofit call that fetches a ConfigModel from the backup path, passing the
 * application id, an error string and the app version as query parameters.
 */
package com.config.config;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiConfigBackup {

    @GET("api/v1/get-new-backup-config")
    Call<ConfigModel> getConfig(@Query("application_id") String app_id,
                                @Query("error") String error,
                                @Query("app_version") String app_version);
}
