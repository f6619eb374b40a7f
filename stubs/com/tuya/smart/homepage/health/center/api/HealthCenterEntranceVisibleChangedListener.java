// Stand-in for the health-centre module's listener of its entrance in the personal centre being
// shown or hidden.
package com.tuya.smart.homepage.health.center.api;

public interface HealthCenterEntranceVisibleChangedListener {
    void onVisibleChanged(boolean visible);
}
