/*
 * Callbacks a device-list screen implements: network status changes, request failures, a
 * room-grouped list plus a default-room list, an update button, empty-state toggling, and start
 * and end of loading.
 */
package com.tuya.smart.homepage.device.list;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

public interface IWiserDeviceListView extends IView {
    void onNetworkStatusChange(final boolean status);

    void onRequestFailure(String code, String msg);

    void showDeviceList(List<RoomUIBean> uiBeanList, List<HomeItemUIBean> defaultRoom);

    void showUpdateBt(boolean hasListener);

    void showEmptyState();

    void hideEmptyState();

    void loadStart();

    void loadFinish();
}
