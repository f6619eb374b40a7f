// Stand-in for the home device list library's contract of the device list presenter, under the
// names that the app's presenter (unnamed.DeviceListPresenter2) gives it: the card callbacks of
// IDeviceListController and what the list's pages and menu ask of it.
package com.tuya.smart.homepage.device.list.api;

public interface IClientListPresenter extends IDeviceListController {
    /** Loads the home's list, taking the cached data. */
    void loadCachedHomeData();

    /** Loads the home's list from the cloud (pull to refresh). */
    void onRefresh();

    /** Rebuilds the list from the cached data of the current home. */
    void refreshHomeData();

    void setRoomIdHolder(IRoomIdHolder roomIdHolder);

    int getMemberRole();

    void gotoRoomManagement();

    void gotoDeviceManagement();

    void onFamilyClick();
}
