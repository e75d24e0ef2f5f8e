/*
 * Result callback for login server calls; implementers without onError only get the error logged.
 */
package com.login.util;

import android.util.Log;

public interface LoginNetworkCallback<T> {
    void onSuccess(T result);

    default void onError(Exception error) {
        Log.e("LoginNetwork", String.valueOf(error));
    }
}
