/*
 * A callback with a required success handler and an error handler that logs by default.
 */
package com.config.util;

public interface ConfigNetworkCallback<T> {
    void onSuccess(T response);

    default void onError(Exception e) {
        Logger.e(String.valueOf(e));
    }
}
