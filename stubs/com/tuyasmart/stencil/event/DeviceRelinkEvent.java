// Stand-in for the stencil library's subscriber contract of a device's re-link on the SDK event bus.
package com.tuyasmart.stencil.event;

import unnamed.PlaceholderEvent;

public interface DeviceRelinkEvent {
    void onEvent(PlaceholderEvent event);
}
