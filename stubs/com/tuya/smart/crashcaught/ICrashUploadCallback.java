// Stand-in for the crash-catching SDK's upload callback: the SDK calls it with each caught crash.
package com.tuya.smart.crashcaught;

import java.util.Map;

public interface ICrashUploadCallback {
    default void onResult(String type, String code, String message) {
    }

    default void onUpload(String path, String emergency, String stackTrace, Map<String, Object> extra) {
    }
}
