/*
 * Receiver for device-list refresh events, taken through an event-bus handler method.
 */
package com.tuya.smart.homepage.device.list;

import unnamed.DeviceListRefreshEvent;

public interface RefreshHomeDeviceEvent {
    void onEventMainThread(DeviceListRefreshEvent event);
}
