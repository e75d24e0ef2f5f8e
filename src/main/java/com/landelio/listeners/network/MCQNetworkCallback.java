/*
 * Delivers a network result or a failure; handling retries is optional.
 */
package com.landelio.listeners.network;

import com.helper.callback.NetworkListener;

public interface MCQNetworkCallback<T> {
    void onSuccess(T result);
    void onFailure(Exception e);
    default void onRetry(NetworkListener.Retry retry){}
}
