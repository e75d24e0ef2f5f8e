/*
 * Delivers a database result or a failure; handling retries is optional.
 */
package com.landelio.listeners.database;

import com.helper.callback.NetworkListener;

public interface MCQDbCallback<T> {
    void onSuccess(T result);
    void onFailure(Exception e);
    default void onRetry(NetworkListener.Retry retry){}
}
