// Stand-in for the advertisement module's download listener (an ad service, not rebuilt).
package com.tuya.smart.advertisement.util;

public interface IDownLoaderListener {
    void onDownloadError(int code, String message);

    /** The share of the file received, 0 to 100. */
    void onDownloadProgress(int progress);

    void onDownloadFinish();
}
