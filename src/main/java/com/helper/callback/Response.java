/*
 * Small callback contracts: success with failure and an optional retry, success only, progress
 * start and stop, and item clicks.
 */
package com.helper.callback;

import android.view.View;

public interface Response {

    interface Callback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);

        /**
         * Does nothing by default, so a retry is ignored unless the caller overrides this.
         */
        default void onRetry(NetworkListener.Retry retryCallback) {
        }
    }

    interface Status<T> {
        void onSuccess(T response);
    }

    interface Progress {
        void onStartProgressBar();

        void onStopProgressBar();
    }

    interface OnClickListener<T> {
        void onItemClicked(View view, T item);
    }
}
