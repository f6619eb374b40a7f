// Stand-in for the camera SDK's key-value store contract.
package com.tuya.smart.android.camera.sdk.api;

public interface ICameraSp {
    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    String getString(String key, String defValue);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void clear();

    void putLong(String key, long value);

    long getLong(String key, long defValue);
}
