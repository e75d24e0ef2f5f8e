package gk.mokerlib.paid.network;

import android.content.Context;

import com.config.config.ConfigManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.GsonParser;

import java.util.HashMap;
import java.util.Map;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.setting.SettingPreference;

/**
 * The library's calls to the paid server (host alias gk_paid) through the app's ConfigManager.
 * Every call names the user (user_id, empty when signed out) and the content language (lang).
 */
public class PaidNetwork {

    public static final String HOST = "gk_paid";

    /**
     * Reads key, value pairs, and an odd last key is dropped: ("a", "1", "b") gives {a=1}. The map
     * is mutable because getData adds to it.
     */
    public static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    public static <T> void get(Context context, String endpoint, Map<String, String> params, TypeToken<T> type, Response.Callback<T> callback) {
        getData(context, ConfigManager.GET, endpoint, params, type, callback);
    }

    /**
     * The JSON answer parsed into T; an error status, a broken answer or no config reach onFailure
     * with the server's message.
     */
    public static <T> void getData(Context context, int method, String endpoint, Map<String, String> params, TypeToken<T> type, Response.Callback<T> callback) {
        MockerPaidSdk sdk = MockerPaidSdk.getInstance();
        ConfigManager configManager = sdk != null ? sdk.getConfigManager() : null;
        // With no instance or no config manager nothing is sent; the caller's onFailure runs at
        // once, on the calling thread.
        if (configManager == null) {
            callback.onFailure(new Exception("Please restart the app."));
            return;
        }
        // Written into the caller's map after its own entries, so these two keys always override
        // same-named ones.
        params.put("user_id", sdk.getUserId());
        // Read on every call, so a language switch applies from the next request.
        params.put("lang", SettingPreference.isLanguageEnglish(context) ? "en" : "hi");
        configManager.getData(method, HOST, endpoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                // A successful status whose data parses to null still fails, with "Invalid data".
                T result = status ? GsonParser.fromJson(data, type) : null;
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(new Exception(status ? "Invalid data" : getError(data)));
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retryCallback, Throwable throwable) {
                // A retry is handed to the caller unchanged.
                callback.onRetry(retryCallback);
            }
        });
    }

    /**
     * The "error" of an error answer, else the answer as it came.
     */
    private static String getError(String data) {
        // Data that is not JSON, not an object, or whose "error" is not a string falls through to
        // the raw data.
        try {
            JsonObject object = JsonParser.parseString(data).getAsJsonObject();
            if (object.has("error")) {
                return object.get("error").getAsString();
            }
        } catch (Exception ignore) {
        }
        return data;
    }
}
