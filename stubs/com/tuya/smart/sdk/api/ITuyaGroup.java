// Stand-in for the vendor SDK's API of one device group.
package com.tuya.smart.sdk.api;

public interface ITuyaGroup {
    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    void renameGroup(String name, IResultCallback callback);

    void onDestroy();

    /** Sends data points (JSON) to every device of the group. */
    void publishDps(String dps, IResultCallback callback);

    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    /** Dissolves the group (its devices stay). */
    void dismissGroup(IResultCallback callback);

    /** Makes these devices the group's devices. */
    void updateDeviceList(java.util.List<String> devIds, IResultCallback callback);
}
