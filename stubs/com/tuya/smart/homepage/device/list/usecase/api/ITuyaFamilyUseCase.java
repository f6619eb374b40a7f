// Stand-in for the vendor's family use case of the device list: the current home and the user's
// role in it.
package com.tuya.smart.homepage.device.list.usecase.api;

public interface ITuyaFamilyUseCase {
    long getHomeId();

    /** The user's role in the current home; 0 or less may not manage it. */
    int getMemberRole();

    boolean isAdmin();

    /** The home list switched to this home. */
    void updateCurrentFamilyId(long homeId);
}
