package com.norlevan.interfaces;

import com.norlevan.utility.RemoteModel;

/**
 * Told when a remote feature is due (tag "rating": ask for a Play review), or why the remote
 * config could not be had.
 */
public interface RemoteCallback {
    /**
     * The tag names the feature; for "rating" the data is the Rating.
     */
    void onComplete(String tag, RemoteModel data);

    void onError(String errorMsg);
}
