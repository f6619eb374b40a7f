// Stand-in for the vendor family module's family-join event: a page registered on the SDK event bus
// that hears when the user has joined a family (FamilyJoinEventModel posted).
package com.tuya.smart.family.event;

import unnamed.FamilyJoinEventModel;

public interface FamilyJoinEvent {
    void onEvent(FamilyJoinEventModel event);
}
