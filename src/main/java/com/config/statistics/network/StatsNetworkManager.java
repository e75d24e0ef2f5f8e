package com.config.statistics.network;

import android.annotation.SuppressLint;
import android.content.Context;

import com.config.config.ConfigManager;
import com.config.util.ConfigCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the statistics the app gathered; what was sent is cleared once the server took it.
 */
public class StatsNetworkManager {

    private static final String HOST = "host_statistics";
    private static final String ENDPOINT = "save-app-statistics";

    @SuppressLint("StaticFieldLeak")
    private static StatsNetworkManager instance;
    private final Context context;
    private final ConfigCallback.StatsDataListener listener;
    private boolean isUploading = false;

    private StatsNetworkManager(Context context, ConfigCallback.StatsDataListener listener) {
        // Only the application context is held, so the static instance keeps no activity alive.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * One manager per application, so a new application gets a new one.
     */
    public static StatsNetworkManager getInstance(Context context, ConfigCallback.StatsDataListener listener) {
        // Compared by identity. When the application matches, the listener passed here is ignored
        // and the first one kept.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new StatsNetworkManager(context, listener);
        }
        return instance;
    }

    /**
     * Sends what is waiting, one upload at a time, once the config is loaded.
     */
    public void onEventUpdate() {
        ConfigManager configManager = ConfigManager.getInstance();
        // An early return loses nothing: the listener keeps its data until clear is called.
        if (isUploading || configManager == null || !configManager.isConfigLoaded() || !listener.isDataAvailable()) {
            return;
        }
        String data = listener.getFinalStatsData();
        if (data == null) {
            return;
        }
        isUploading = true;
        Map<String, String> params = new HashMap<>();
        params.put("application_id", context.getPackageName());
        params.put("data", data);
        configManager.getData(ConfigManager.POST, HOST, ENDPOINT, params, (status, response) -> {
            // Reset on failure too, so the next event can try again; clear runs only on success.
            isUploading = false;
            if (status) {
                listener.clear();
            }
        });
    }
}
