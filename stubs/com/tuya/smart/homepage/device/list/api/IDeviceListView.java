// Stand-in for the device-list library's contract of a page that shows the classic home list
// (DeviceListBlock): it is told of each load, its failure, the network and the rooms and cards.
package com.tuya.smart.homepage.device.list.api;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

public interface IDeviceListView {
    void loadStart();

    void loadFinish();

    void showUpdateBt(boolean isShown);

    void onRequestFailure(String retCode, String retMsg);

    void onNetworkStatusChange(boolean connected);

    void updateList(List<RoomUIBean> rooms, List<HomeItemUIBean> dataList);

    /** The load found no cards: the page offers to load again when its list is empty. */
    void checkEmptyState();
}
