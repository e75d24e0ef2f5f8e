/*
 * Builds Retrofit instances whose OkHttp client adds authorization headers to every request, can
 * report download progress and, in debug mode, logs full bodies. The public getClient overloads
 * all lead to the six-argument one. Along the way they fill in debug mode from SdkSettings, a
 * 30-second timeout, and a device id header from CryptoUtil when none is passed. Responses are
 * decoded with ConfigManager's Gson, and callbacks are delivered on the main thread.
 */
package com.config.config;

import android.text.TextUtils;

import com.config.ConfigProvider;
import com.config.network.download.DownloadProgressCallback;
import com.config.network.download.DownloadProgressInterceptor;
import com.config.util.CryptoUtil;

import java.util.concurrent.TimeUnit;

import settings.SdkSettings;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitGenerator {

    /**
     * One instance is shared by every client built here. BODY level logs headers and full request
     * and response bodies, so it is attached only in debug mode.
     */
    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    public static Retrofit getClient(String BASE_URL, String authorization,String uuidAuth) {
        return getClient(BASE_URL, authorization, uuidAuth, null, SdkSettings.getInstance().isEnableDebugMode());
    }


    /**
     * The single timeout value is applied to connect, read and write separately, so 30 gives each
     * phase its own 30-second limit.
     */
    private static OkHttpClient.Builder getHttpClient(String authorization,String uuidAuth,boolean isDebugMode, DownloadProgressCallback downloadProgressCallback, int timeout) {
        DownloadProgressInterceptor downloadInterceptor = null;
        if (downloadProgressCallback != null) {
            downloadInterceptor = new DownloadProgressInterceptor(downloadProgressCallback);
        }
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS);

        // Adds the authorization headers; the encrypted id header only when one is present
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request modifiedRequest;

            // header() replaces any existing value of the same name, so an Authorization header
            // set by a caller's annotations is overwritten here.
            if (!TextUtils.isEmpty(uuidAuth)) {
                modifiedRequest = original.newBuilder()
                        .header("Authorization", authorization)
                        .header("Authorization-Enc", uuidAuth)
                        .method(original.method(), original.body())
                        .build();
            } else {
                modifiedRequest = original.newBuilder()
                        .header("Authorization", authorization)
                        .method(original.method(), original.body())
                        .build();
            }
            return chain.proceed(modifiedRequest);
        });

        if (downloadInterceptor != null) {
            httpClient.addInterceptor(downloadInterceptor);
        }

        // Interceptors run in the order they were added, so adding this one last means the log
        // shows the headers inserted by the authorization interceptor above.
        if (isDebugMode) {
            httpClient.addInterceptor(loggingInterceptor);
        }
        return httpClient;
    }

    public static Retrofit getClient(String BASE_URL, String authorization,String uuidAuth, DownloadProgressCallback downloadProgressCallback, boolean isDebugMode) {
        return getClient(BASE_URL, authorization, uuidAuth,downloadProgressCallback, 30, isDebugMode);
    }

    public static Retrofit getClient(String BASE_URL, String authorization,String uuidAuth, DownloadProgressCallback downloadProgressCallback, int timeout, boolean isDebugMode) {

        Retrofit retrofit = null;
        // Any failure while building, such as an invalid base URL, is printed and swallowed.
        // Callers then get null and must check for it.
        try {
            // When no id is supplied, it is derived from the app context. If that also comes back
            // empty, the interceptor sends only Authorization.
            if (TextUtils.isEmpty(uuidAuth)) {
                uuidAuth = CryptoUtil.getUuidEncrypt(ConfigProvider.context);
            }
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(ConfigManager.getGson()))
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .client(getHttpClient(authorization,uuidAuth, isDebugMode, downloadProgressCallback, timeout).build());
            retrofit = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retrofit;
    }
}
