// Stand-in for the vendor SDK's Zigbee device group: the gateway adds or removes its sub-devices.
package com.tuya.smart.sdk.api;

public interface ITuyaZigbeeGroup extends ITuyaGroup {
    /** Asks the gateway of the mesh to put the devices into its group of that local id. */
    void addDeviceToGroup(String meshId, java.util.List<String> devIds, String localId, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean> callback);

    void delDeviceToGroup(String meshId, java.util.List<String> devIds, String localId, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean> callback);

    /** Saves the group's devices in the cloud. */
    void updateGroupDeviceList(long homeId, java.util.List<String> devIds, IResultCallback callback);
}
