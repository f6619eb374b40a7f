// Stand-in for the vendor family module's event contract: a home's member list changed (a member
// was added), heard on the SDK event bus.
package com.tuya.smart.family.base.event;

import unnamed.HomeChangedEvent;

public interface MemberAddEvent {
    void onEvent(HomeChangedEvent event);
}
