/*
 * Fans out a connectivity and config-loaded state to keyed ConnectivityListeners. Each context
 * passed to register gets its own broadcast receiver for connectivity changes, and every broadcast
 * calls notifyListeners. ConfigManager also calls notifyListeners after a config loads.
 * Connectivity is always checked against the context given to the constructor, not the one
 * receiving the broadcast.
 */
package com.config.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells its listeners, keyed so that registering again replaces, whether the device is connected
 * and whether the config is loaded: on every connectivity change and when the config loads.
 */
public class NetworkMonitor {

    private final Context context;
    private final ConfigManager configManager;
    /**
     * Insertion-ordered, so listeners are called in the order their keys were first added. Putting
     * an existing key replaces the listener but keeps its place.
     */
    private final Map<Integer, ConnectivityListener> listeners = new LinkedHashMap<>();
    /**
     * One receiver per registered context; the map lets unregister find the receiver to remove.
     */
    private final Map<Context, BroadcastReceiver> receivers = new LinkedHashMap<>();

    public NetworkMonitor(Context context, ConfigManager configManager) {
        this.context = context;
        this.configManager = configManager;
    }

    public void setConnectivityListener(int key, ConnectivityListener listener) {
        listeners.put(key, listener);
    }

    public void removeConnectivityListener(int key) {
        listeners.remove(key);
    }

    @SuppressWarnings("deprecation")
    public void register(Context context) {
        // A null or already registered context is ignored, so repeated calls do not stack
        // receivers.
        if (context == null || receivers.containsKey(context)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyListeners();
            }
        };
        receivers.put(context, receiver);
        // Each connectivity broadcast notifies all listeners, not only those tied to this context.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        // Removing from the map first means a second unregister for the same context finds nothing
        // and does nothing.
        BroadcastReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    /**
     * Calls every listener with the current state; listeners may remove themselves meanwhile.
     */
    public void notifyListeners() {
        boolean isConnected = ConfigUtil.isConnected(context);
        // Without a manager the config is reported as not loaded.
        boolean isConfigLoaded = configManager != null && configManager.isConfigLoaded();
        // Iterates over a copy, so a listener that removes or adds a listener during the call does
        // not cause a ConcurrentModificationException.
        for (ConnectivityListener listener : new ArrayList<>(listeners.values())) {
            listener.onNetworkStateChanged(isConnected, isConfigLoaded);
        }
    }
}
