// Stand-in for the vendor log-upload SDK's upload result callback.
package com.tuya.loguploader.api;

public interface UploadCallback {
    void onSuccess();

    void onFailed(String code, String error);
}
