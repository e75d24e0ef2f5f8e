/*
 * Receives running byte counts while a response body is read.
 */
package com.config.network.download;

public interface DownloadProgressCallback {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
