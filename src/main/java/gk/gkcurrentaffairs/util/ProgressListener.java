package gk.gkcurrentaffairs.util;

/**
 * Told when a screen's loading starts and ends.
 */
public interface ProgressListener {
    /**
     * Called as the work starts; onHideProgress is called when it ends.
     */
    void onShowProgress();

    void onHideProgress();
}
