/*
 * Sends a GET with the application id to the config host and parses the answer into the version
 * and rating models. The callback gets either both models, each possibly null, or an error string.
 */
package com.norlevan.utility;

import com.config.config.ConfigManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the version and rating config ("update" and "rating", each with "ui" and "logic") from
 * the server through ConfigManager.
 */
public class RemoteConfigApi {

    private static final String HOST = "gk_main_host";
    private static final String ENDPOINT = "get-apps-feature-config";

    public interface Callback {
        void onLoaded(Version version, Rating rating);

        void onError(String errorMsg);
    }

    public static void load(ConfigManager configManager, String applicationId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("application_id", applicationId);
        configManager.getData(ConfigManager.GET, HOST, ENDPOINT, params, (status, data) -> {
            // On failure the data string holds the error message, which is passed on unchanged.
            if (!status) {
                callback.onError(data);
                return;
            }
            try {
                JSONObject mainObject = new JSONObject(data);
                // A missing section gives null, which AppsFeature treats as nothing to do.
                Version version = mainObject.has("update") ? Utility.parseUpdateJsonData(mainObject.getJSONObject("update")) : null;
                Rating rating = mainObject.has("rating") ? Utility.parseRatingJsonData(mainObject.getJSONObject("rating")) : null;
                callback.onLoaded(version, rating);
            } catch (Exception e) {
                callback.onError(e.toString());
            }
        });
    }
}
