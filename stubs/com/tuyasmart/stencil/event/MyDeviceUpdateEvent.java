// Stand-in for the vendor's subscriber contract of "the home's device list changed" on the SDK
// event bus.
package com.tuyasmart.stencil.event;

import unnamed.FamilyRefreshEvent;

public interface MyDeviceUpdateEvent {
    void onEventMainThread(FamilyRefreshEvent event);
}
