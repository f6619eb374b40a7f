// Stand-in for the vendor SDK's listener of one home's changes (ITuyaHome.registerHomeStatusListener):
// told on the main looper when a device joins the home. Called members only.
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeStatusListener {
    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}
