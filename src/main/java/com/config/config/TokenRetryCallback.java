/*
 * Holds every argument of a pending network request so the request can be replayed once LoginSdk
 * finishes obtaining an access token. The login SDK calls onComplete, which passes the stored
 * values unchanged to ConfigManager.performRequest. It also passes whether the token was refreshed
 * and the session id.
 */
package com.config.config;

import android.app.Activity;

import com.login.LoginSdk;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class TokenRetryCallback implements LoginSdk.OnAccessTokenComplete {
    public final ConfigManager configManager;
    public final int requestType;
    public final String hostAlias;
    public final String endpoint;
    public final Map params;
    public final RequestBody body;
    public final MultipartBody.Part filePart;
    public final boolean showProgress;
    public final ConfigManager.OnNetworkCall callback;
    public final int timeoutSeconds;
    public final Activity activity;
    public final boolean cancelable;

    public TokenRetryCallback(ConfigManager configManager, int requestType, String hostAlias, String endpoint,
                              Map params, RequestBody body, MultipartBody.Part filePart, boolean showProgress,
                              ConfigManager.OnNetworkCall callback, int timeoutSeconds, Activity activity, boolean cancelable) {
        this.configManager = configManager;
        this.requestType = requestType;
        this.hostAlias = hostAlias;
        this.endpoint = endpoint;
        this.params = params;
        this.body = body;
        this.filePart = filePart;
        this.showProgress = showProgress;
        this.callback = callback;
        this.timeoutSeconds = timeoutSeconds;
        this.activity = activity;
        this.cancelable = cancelable;
    }

    /**
     * The argument order must match performRequest's parameter list exactly. Several neighbours
     * share a type (the String hostAlias and endpoint, the boolean showProgress and cancelable),
     * so a swap would still compile.
     */
    @Override
    public final void onComplete(boolean refreshed, String idSession) {
        ConfigManager.performRequest(configManager, requestType, hostAlias, endpoint, params, body, filePart, showProgress, callback, timeoutSeconds, activity, cancelable, refreshed, idSession);
    }
}
