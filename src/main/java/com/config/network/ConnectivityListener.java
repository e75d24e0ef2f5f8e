package com.config.network;

/**
 * Both flags are read fresh for every call; see NetworkMonitor.notifyListeners.
 */
public interface ConnectivityListener {
    /**
     * @param isConnected  the device has a network
     * @param configLoaded the remote config is loaded, so content calls can be made
     */
    void onNetworkStateChanged(boolean isConnected, boolean configLoaded);
}
