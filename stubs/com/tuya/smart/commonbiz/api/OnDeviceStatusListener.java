// Stand-in for the business library's listener of the current home's devices (outside code): data
// points, online state, device info, removal, and (L0) devices moved between rooms.
package com.tuya.smart.commonbiz.api;

import java.util.List;

public interface OnDeviceStatusListener {
    /** Listeners that don't follow removals need not override it. */
    default void onDeviceRemoved(String devId) {
    }

    void onDevInfoUpdate(String devId);

    void onStatusChanged(String devId, boolean online);

    void onDpUpdate(String devId, String dps);

    /** Listeners that don't follow room moves need not override it. */
    default void L0(List<String> devIds, boolean roomRelationChanged) {
    }
}
