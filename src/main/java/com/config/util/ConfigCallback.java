package com.config.util;

public interface ConfigCallback {

    /**
     * Gives the statistics waiting to be uploaded.
     */
    interface StatsDataListener {
        void clear();

        /**
         * Returning null makes StatsNetworkManager send nothing and keep waiting.
         */
        String getFinalStatsData();

        boolean isDataAvailable();
    }
}
