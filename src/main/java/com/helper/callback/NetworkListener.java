package com.helper.callback;

public interface NetworkListener {

    /**
     * BaseUtil.showNoDataRetry calls it when the no-data view is tapped.
     */
    interface Retry {
        /**
         * Issues the failed request again.
         */
        void retry();
    }
}
