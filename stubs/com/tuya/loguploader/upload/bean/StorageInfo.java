// Stand-in for the vendor log-upload SDK's record of one stored log file.
package com.tuya.loguploader.upload.bean;

import java.io.Serializable;

public class StorageInfo implements Serializable {
    public String objectKey;
    public long size;

    public StorageInfo(String objectKey, long size) {
        this.objectKey = objectKey;
        this.size = size;
    }
}
