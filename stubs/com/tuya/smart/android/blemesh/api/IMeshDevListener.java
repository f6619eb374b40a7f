// Stand-in for the vendor BLE mesh SDK's mesh-status listener: which devices of a mesh came online
// or went offline, and through which gateway.
package com.tuya.smart.android.blemesh.api;

import java.util.List;

public interface IMeshDevListener {
    void onStatusChanged(List<String> onlines, List<String> offlines, String fromGwId);

    /** Data points reported by a device of the mesh (by its node id). */
    default void onDpUpdate(String nodeId, String dps, boolean fromLocal) {
    }

    default void onNetworkStatusChanged(String devId, boolean status) {
    }

    default void onRawDataUpdate(byte[] hex) {
    }

    default void onDevInfoUpdate(String devId) {
    }

    default void onRemoved(String devId) {
    }
}
