package gk.gkcurrentaffairs.util;

/**
 * Callbacks of the app's data layer.
 */
public interface AppResponse {

    /**
     * Told by DbHelper.fetchHomeData, on the database thread, that the list it filled changed.
     */
    interface ListModifyListener {
        /**
         * Called once out holds the new rows, before fetchHomeData returns its last id.
         */
        void onNotifyDataSetChangedInMainThread();
    }
}
