// Stand-in for the vendor log-upload SDK's result callback of one stored file: the file and where
// it was stored.
package com.tuya.loguploader.upload;

public interface IDataCallback {
    void onSuccess(Object file, Object storageInfo);

    void onFailed(Object file, Object storageInfo, String code, String error);
}
