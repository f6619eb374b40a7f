// Stand-in for the BLE SDK's config events: announces a device added to a home on the SDK's event
// bus.
package com.tuya.sdk.ble.core.event;

import com.tuya.smart.sdk.TuyaSdk;

public class ConfigEventSender {

    /** The event posted when a BLE device joins a home. */
    public static class DeviceAddEvent {
        public final long homeId;
        public final String devId;

        public DeviceAddEvent(long homeId, String devId) {
            this.homeId = homeId;
            this.devId = devId;
        }
    }

    public static void deviceAdd(long homeId, String devId) {
        TuyaSdk.getEventBus().post(new DeviceAddEvent(homeId, devId));
    }
}
