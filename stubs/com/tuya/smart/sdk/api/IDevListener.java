// Stand-in for the vendor SDK's listener of one device's changes.
package com.tuya.smart.sdk.api;

public interface IDevListener {
    // A listener that takes no data-point reports need not implement this one.
    default void onDpUpdate(String devId, String dpStr) {
    }

    void onRemoved(String devId);
    void onStatusChanged(String devId, boolean online);
    void onNetworkStatusChanged(String devId, boolean status);
    void onDevInfoUpdate(String devId);
}
