// Stand-in for the vendor SDK's battery event: subscribers on the SDK event bus get each change.
package com.tuyasmart.stencil.event;

import unnamed.ListItemState;

public interface BatteryChangedEvent {
    void onEvent(ListItemState state);
}
