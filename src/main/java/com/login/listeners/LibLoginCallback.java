/*
 * A single callback reporting success together with the resulting data.
 */
package com.login.listeners;

public interface LibLoginCallback<T> {
    void onComplete(boolean isSuccess, T data);
}
