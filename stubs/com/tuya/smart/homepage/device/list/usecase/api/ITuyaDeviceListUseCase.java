// Stand-in for the vendor's device-list use case: loads the current home and keeps its list data.
package com.tuya.smart.homepage.device.list.usecase.api;

import com.tuya.smart.homepage.device.list.model.IUIDataHub;

import unnamed.HomeDataCallback;

public interface ITuyaDeviceListUseCase {
    IUIDataHub getUiDataHub();

    default IUIDataHub getUIDataHub() {
        return getUiDataHub();
    }

    /** Loads the current home (first from the local cache when asked) and answers the callback. */
    void loadHomeData(HomeDataCallback callback, boolean useCache);
}
