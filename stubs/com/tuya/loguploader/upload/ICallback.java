// Stand-in for the vendor log-upload SDK's result callback of a report.
package com.tuya.loguploader.upload;

public interface ICallback {
    void onSuccess();

    void onFailed(String code, String error);
}
