// Stand-in for the stencil library's subscriber contract of "refresh the home page" on the SDK
// event bus.
package com.tuyasmart.stencil.event;

import unnamed.RefreshEvent2;

public interface RefreshDashboardEvent {
    void onEventMainThread(RefreshEvent2 event);
}
