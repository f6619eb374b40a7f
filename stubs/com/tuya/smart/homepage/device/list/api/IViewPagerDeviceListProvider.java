// Stand-in for the home device list library's contract of a device list laid out as room pages.
package com.tuya.smart.homepage.device.list.api;

public interface IViewPagerDeviceListProvider {
    int getViewPagerId();

    int getTabBarId();
}
