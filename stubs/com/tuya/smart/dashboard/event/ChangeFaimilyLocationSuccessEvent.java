// Stand-in for the dashboard library's subscriber contract of "the home's location or state
// changed" on the SDK event bus.
package com.tuya.smart.dashboard.event;

import unnamed.DeviceStateEvent;

public interface ChangeFaimilyLocationSuccessEvent {
    void onEventMainThread(DeviceStateEvent event);
}
