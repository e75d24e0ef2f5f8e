/*
 * Delivers a list result or a failure, and reports whether the data was refreshed.
 */
package com.landelio.listeners;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

public interface MCQNetworkListListener<T> {
    void onSuccess(ArrayList<T> result);
    void onFailure(Exception e);
    void onDataRefresh(boolean refresh);
    default void onRetry(NetworkListener.Retry retry){}
}
