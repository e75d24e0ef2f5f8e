/*
 * Keeps a process-wide manager that fetches the remote config over a three-stage fallback, keeps
 * the last good one in ConfigPreferences, and resolves host aliases from it for every content
 * request. loadConfig runs the chain; onConfigLoaded swaps in the new model, clears the cached
 * Retrofit clients, persists the JSON and notifies the NetworkMonitor. request builds or reuses a
 * client per host and timeout, and delivers results through OnNetworkCall on the main thread. A
 * stored config loaded in the constructor lets requests resolve aliases before the first fetch
 * finishes.
 */
package com.config.config;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.R;
import com.config.network.NetworkMonitor;
import com.config.util.ConfigUtil;
import com.config.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.helper.callback.NetworkListener;
import com.midanix.util.AdsMetadataUtil;
import com.midanix.util.AdsPreferences;
import com.payment.util.PaymentChainListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Loads the remote config (host aliases, ads metadata), keeps it in {@link ConfigPreferences} so a
 * later start works from what was stored, and performs the content calls of the app and its
 * libraries against the host an alias names. Callbacks arrive on the main thread.
 * <p>
 * The config server is found through one setting: the system property {@code config.base.url}
 * when it is set, else the string resources {@code config_host} and {@code config_host_backup}.
 */
public class ConfigManager {

    /**
     * Request types for getData; any value other than POST is sent as a GET.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    /**
     * Preference key under which the last accepted config is stored as JSON and read back by the
     * constructor.
     */
    private static final String CONFIG_KEY = "config_model";
    /**
     * When this system property is non-empty it replaces both the main and the backup host, so the
     * fallback stage then calls the same server again.
     */
    private static final String BASE_URL_PROPERTY = "config.base.url";

    /**
     * Replaced whenever a caller passes a context whose application context differs from the one
     * held.
     */
    private static ConfigManager instance;
    private static Gson gson;

    private final Context context;
    /**
     * Handler on the main looper. Every callback result and every change of isLoading after a
     * fetch is posted here, so listeners see them on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NetworkMonitor networkMonitor;
    /**
     * Retrofit services keyed by "host|timeout". The map is cleared when the config or the
     * encrypted id changes, so the next request builds a client with the new host or header.
     */
    private final Map<String, ApiInterface> apiClients = new HashMap<>();
    private final String securityCode;
    private String uuidEncrypt;
    private boolean isDebug;
    private ConfigModel configModel;
    private boolean isConfigLoaded = false;
    /**
     * Guards loadConfig against overlapping fetches. It is cleared only on success in
     * onConfigLoaded or after the last fallback fails.
     */
    private boolean isLoading = false;
    private boolean enableStatistics = false;
    private boolean classConfirmationPopup = false;
    private boolean class12ConfirmationPopup = false;
    private PaymentChainListener pmtInstamojoPaymentCallback;

    /**
     * Whether requests need the encrypted device id (the Authorization-Enc header).
     */
    public boolean isSecurityCodeEnc = false;

    public interface OnNetworkCall {
        void onComplete(boolean status, String data);

        default void onRetry(NetworkListener.Retry retryCallback, Throwable throwable) {
        }
    }

    /**
     * The one service all content calls go through; the URL is the alias's host plus the endpoint.
     */
    interface ApiInterface {
        @GET
        Call<ResponseBody> getData(@Url String endpoint, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> postData(@Url String endpoint, @FieldMap Map<String, String> params);

        @POST
        Call<ResponseBody> postBody(@Url String endpoint, @QueryMap Map<String, String> params, @retrofit2.http.Body RequestBody body);
    }

    /**
     * Reads the stored JSON; with no stored value Gson returns null and configModel stays null. A
     * stored model is used only if it has a host alias map. The NetworkMonitor is given this
     * manager so it can read isConfigLoaded when notifying.
     */
    private ConfigManager(Context context, String securityCode, String uuidEncrypt, boolean isDebug) {
        this.context = context.getApplicationContext();
        this.securityCode = securityCode == null ? "" : securityCode;
        this.uuidEncrypt = uuidEncrypt;
        this.isDebug = isDebug;
        this.networkMonitor = new NetworkMonitor(this.context, this);
        ConfigModel stored = getGson().fromJson(ConfigPreferences.getString(this.context, CONFIG_KEY, null), ConfigModel.class);
        if (stored != null && stored.getHostAlias() != null) {
            configModel = stored;
        }
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public static ConfigManager getConfigManager() {
        return instance;
    }

    public static ConfigManager getInstance(Context context, String securityCode) {
        return getInstance(context, securityCode, null, false);
    }

    /**
     * One manager per application: a new application (a new start) gets a new one.
     */
    public static ConfigManager getInstance(Context context, String securityCode, String uuidEncrypt, boolean isDebug) {
        // Compares application contexts by identity, so a new process or application object yields
        // a fresh manager. Any security code or flags set on the old instance are dropped.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConfigManager(context, securityCode, uuidEncrypt, isDebug);
        }
        return instance;
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = com.helper.util.GsonParser.getGson();
        }
        return gson;
    }

    public ConfigManager setSecurityCodeEnc(boolean securityCodeEnc) {
        isSecurityCodeEnc = securityCodeEnc;
        return this;
    }

    /**
     * The encrypted device id, once the remote config gave the key for it.
     */
    public void setSecurityCodeEnc(String uuidEncrypt) {
        // Unlike the boolean overload, this replaces the id itself and empties the client cache,
        // because each cached client was built with the old id.
        this.uuidEncrypt = uuidEncrypt;
        apiClients.clear();
    }

    public ConfigManager setEnableStatistics(boolean enableStatistics) {
        this.enableStatistics = enableStatistics;
        // Persisted so ConfigPreferences.isEnableStatistics can answer without a manager instance.
        ConfigPreferences.putBoolean(context, ConfigPreferences.ENABLE_STATISTICS, enableStatistics);
        return this;
    }

    public boolean isEnableStatistics() {
        return enableStatistics;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isClassConfirmationPopup() {
        return classConfirmationPopup;
    }

    public void setClassConfirmationPopup(boolean classConfirmationPopup) {
        this.classConfirmationPopup = classConfirmationPopup;
    }

    public boolean isClass12ConfirmationPopup() {
        return class12ConfirmationPopup;
    }

    public void setClass12ConfirmationPopup(boolean class12ConfirmationPopup) {
        this.class12ConfirmationPopup = class12ConfirmationPopup;
    }

    public PaymentChainListener getPmtInstamojoPaymentCallback() {
        return pmtInstamojoPaymentCallback;
    }

    public void setPmtInstamojoPaymentCallback(PaymentChainListener pmtInstamojoPaymentCallback) {
        this.pmtInstamojoPaymentCallback = pmtInstamojoPaymentCallback;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    /**
     * True once a config came from the server in this process; a stored one only serves the
     * aliases until then.
     */
    public boolean isConfigLoaded() {
        return isConfigLoaded;
    }

    public Map<String, String> getHostAlias() {
        return configModel != null ? configModel.getHostAlias() : null;
    }

    /**
     * Example: a property or resource of "host" returns "host/"; one already ending in a slash is
     * returned unchanged. Retrofit requires base URLs to end with a slash.
     */
    private static String getConfigHost(Context context, int resource) {
        String host = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            host = context.getString(resource);
        }
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * Falls back to "0" if the package info cannot be read, so the config call is still sent.
     */
    private String getAppVersion() {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Fetches the config: the main call, then the backup call on the same host with the error,
     * then the backup host. When all fail, the stored config keeps serving.
     */
    public void loadConfig() {
        // A second call while a fetch is in flight returns at once and triggers no extra callback.
        if (isLoading) {
            return;
        }
        isLoading = true;
        String appId = context.getPackageName();
        String version = getAppVersion();
        String host = getConfigHost(context, R.string.config_host);
        ApiConfig apiConfig = RetrofitGenerator.getClient(host, securityCode, uuidEncrypt).create(ApiConfig.class);
        // Each ConfigCallback's failure handler starts the next stage and passes the previous
        // error on. Example: the main call answers HTTP 500, getConfigBug is sent with "HTTP 500",
        // and if that fails the backup host receives that stage's error text.
        apiConfig.getConfig(appId, version).enqueue(new ConfigCallback(error -> {
            apiConfig.getConfigBug(appId, error, version).enqueue(new ConfigCallback(error2 -> {
                String backupHost = getConfigHost(context, R.string.config_host_backup);
                RetrofitGenerator.getClient(backupHost, securityCode, uuidEncrypt).create(ApiConfigBackup.class)
                        .getConfig(appId, error2, version).enqueue(new ConfigCallback(error3 -> {
                            Logger.e("loadConfig failed: " + error3);
                            // Posted so isLoading is reset on the main thread, the same thread
                            // onConfigLoaded runs on. After this, loadConfig can be called again.
                            handler.post(() -> isLoading = false);
                        }));
            }));
        }));
    }

    private interface OnConfigFailure {
        void onFailure(String error);
    }

    private class ConfigCallback implements Callback<ConfigModel> {
        private final OnConfigFailure onFailure;

        ConfigCallback(OnConfigFailure onFailure) {
            this.onFailure = onFailure;
        }

        @Override
        public void onResponse(Call<ConfigModel> call, Response<ConfigModel> response) {
            ConfigModel model = response.body();
            // A response counts as a config only if it is successful and its alias map is
            // non-empty. An HTTP 200 with no aliases fails with "HTTP 200" and moves to the next
            // stage.
            if (response.isSuccessful() && model != null && model.getHostAlias() != null && !model.getHostAlias().isEmpty()) {
                handler.post(() -> onConfigLoaded(model));
            } else {
                onFailure.onFailure("HTTP " + response.code());
            }
        }

        @Override
        public void onFailure(Call<ConfigModel> call, Throwable t) {
            // A null exception message becomes the text "null" via String.valueOf and is passed
            // down the chain like any other error.
            onFailure.onFailure(String.valueOf(t.getMessage()));
        }
    }

    /**
     * Order matters here. The clients are cleared before any new request can use an old host.
     * isConfigLoaded is set before notifyListeners, which reads it, so listeners are told the
     * config is loaded.
     */
    private void onConfigLoaded(ConfigModel model) {
        configModel = model;
        apiClients.clear();
        ConfigPreferences.setString(context, CONFIG_KEY, getGson().toJson(model));
        isConfigLoaded = true;
        isLoading = false;
        registerAdsMetadata();
        networkMonitor.notifyListeners();
    }

    /**
     * Hands the ads metadata of the config to the ads library.
     */
    public void registerAdsMetadata() {
        // Does nothing without a model or without ads metadata; the metadata is stored as its JSON
        // text before the ads library is re-initialised.
        if (configModel != null && configModel.getAdsMetadata() != null) {
            JsonElement metadata = configModel.getAdsMetadata();
            AdsPreferences.setAdsMetadata(context, metadata.toString());
            AdsMetadataUtil.getInstance().reInit();
        }
    }

    private ApiInterface getApiClient(String host, int timeout) {
        // Example: host "h/" with timeout 30 gives key "h/|30", so the same host with another
        // timeout gets its own client.
        String key = host + "|" + timeout;
        ApiInterface client = apiClients.get(key);
        if (client == null) {
            client = RetrofitGenerator.getClient(host, securityCode, uuidEncrypt, null, timeout, isDebug).create(ApiInterface.class);
            apiClients.put(key, client);
        }
        return client;
    }

    /**
     * A GET (0) or POST (1) of the endpoint on the host the alias names; the body reaches the
     * callback as it came. A network failure also offers a retry of the same call.
     */
    public void getData(int requestType, String hostAlias, String endpoint, Map<String, String> params, OnNetworkCall callback) {
        // Always a 30-second timeout with no raw body, so a POST from here is form-encoded.
        performRequest(this, requestType, hostAlias, endpoint, params, null, null, false, callback, 30, null, false, false, null);
    }

    /**
     * Forwards to the given manager's request with its alias, endpoint, params, body, callback and
     * timeout.
     */
    static void performRequest(ConfigManager configManager, int requestType, String hostAlias, String endpoint, Map params,
                               RequestBody body, MultipartBody.Part filePart, boolean showProgress, OnNetworkCall callback,
                               int timeoutSeconds, Activity activity, boolean cancelable, boolean refreshed, String idSession) {
        configManager.request(requestType, hostAlias, endpoint, params, body, callback, timeoutSeconds);
    }

    @SuppressWarnings("unchecked")
    private void request(int requestType, String hostAlias, String endpoint, Map params, RequestBody body, OnNetworkCall callback, int timeout) {
        // Copies params into a String map, converting keys and values with toString and dropping
        // entries whose key or value is null. Retrofit rejects null values in query and field
        // maps. Example: {page: 2, q: null} becomes {"page": "2"}.
        Map<String, String> safeParams = new HashMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                if (key != null && value != null) {
                    safeParams.put(key.toString(), value.toString());
                }
            }
        }
        // With no config, or an alias the config lacks, the callback gets false and a message. No
        // retry is offered for this case.
        String host = getHostAlias() != null ? getHostAlias().get(hostAlias) : null;
        if (TextUtils.isEmpty(host)) {
            handler.post(() -> {
                if (callback != null) {
                    callback.onComplete(false, "Config not loaded: no host for " + hostAlias);
                }
            });
            return;
        }
        // When offline, the callback receives onComplete(false) and then onRetry, whose Retry
        // re-runs request with the original, unconverted params.
        if (!ConfigUtil.isConnected(context)) {
            handler.post(() -> {
                if (callback != null) {
                    callback.onComplete(false, "No Internet Connection");
                    callback.onRetry(() -> request(requestType, hostAlias, endpoint, params, body, callback, timeout), new IOException("No Internet Connection"));
                }
            });
            return;
        }
        ApiInterface api = getApiClient(host, timeout);
        Call<ResponseBody> call;
        if (requestType == POST) {
            // With a body, params go in the query string and the body is sent raw; without one,
            // params become form fields.
            call = body != null ? api.postBody(endpoint, safeParams, body) : api.postData(endpoint, safeParams);
        } else {
            call = api.getData(endpoint, safeParams);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String data;
                try {
                    // Unsuccessful responses still yield their error body text, so the callback
                    // can read the server's message alongside a false status.
                    ResponseBody responseBody = response.isSuccessful() ? response.body() : response.errorBody();
                    // The body is read on Retrofit's callback thread before posting. A read
                    // failure turns the exception text into the data.
                    data = responseBody != null ? responseBody.string() : "";
                } catch (IOException e) {
                    data = e.toString();
                }
                final String finalData = data;
                handler.post(() -> {
                    if (callback != null) {
                        callback.onComplete(response.isSuccessful(), finalData);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onComplete(false, String.valueOf(t.getMessage()));
                        // onComplete is always delivered before onRetry, and the retry repeats the
                        // exact call, including its timeout and body.
                        callback.onRetry(() -> request(requestType, hostAlias, endpoint, params, body, callback, timeout), t);
                    }
                });
            }
        });
    }
}
