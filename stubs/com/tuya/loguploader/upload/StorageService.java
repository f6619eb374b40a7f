// Stand-in for the vendor's log storage server (reached through the log-upload SDK): it keeps the
// files put to it and the upload indexes reported, in memory for the run. Files are kept under
// "user/" or "anonymous/" by whether a user is signed in. clear() forgets everything.
package com.tuya.loguploader.upload;

import com.tuya.loguploader.upload.bean.LogIndex;
import com.tuya.loguploader.upload.bean.StorageInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum StorageService {
    instance;

    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final List<LogIndex> reports = new ArrayList<>();

    public void putObject(boolean login, String name, File file, IDataCallback callback) {
        String key = (login ? "user/" : "anonymous/") + name;
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            callback.onFailed(file, null, "FILE_READ_FAILED", e.getMessage());
            return;
        }
        synchronized (this) {
            objects.put(key, bytes);
        }
        callback.onSuccess(file, new StorageInfo(key, bytes.length));
    }

    public void report(boolean login, LogIndex index, ICallback callback) {
        synchronized (this) {
            reports.add(index);
        }
        callback.onSuccess();
    }

    public synchronized Map<String, byte[]> objects() {
        return new LinkedHashMap<>(objects);
    }

    public synchronized List<LogIndex> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized void clear() {
        objects.clear();
        reports.clear();
    }
}
