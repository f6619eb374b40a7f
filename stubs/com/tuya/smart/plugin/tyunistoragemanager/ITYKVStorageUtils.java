// Stand-in for the mini-app storage plugin's key-value store contract.
package com.tuya.smart.plugin.tyunistoragemanager;

public interface ITYKVStorageUtils {
    boolean clearAll();

    String readString(String key);

    boolean writeString(String key, String value);

    boolean deleteKey(String key);
}
