// Stand-in for the vendor's device-list data hub: the cards and rooms of the current home's list.
package com.tuya.smart.homepage.device.list.model;

import androidx.lifecycle.LiveData;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.repo.api.IDevListRepo;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

public interface IUIDataHub {
    /** The home's cards, posted again each time the home's data is loaded or the cache is read. */
    LiveData<List<HomeItemUIBean>> homeItemsLiveData();

    /** Rebuilds the cards from the SDK's cached data of the current home. */
    void updateCache();

    /** The last cards built, empty before the first load. */
    List<HomeItemUIBean> getHomeItems();

    default List<HomeItemUIBean> getHomeItemBeans() {
        return getHomeItems();
    }

    /** The room pages of the list: all devices first, then the home's rooms. */
    List<RoomUIBean> getRooms();

    IDevListRepo getDevListRepo();

    /** Asks the cloud for the home's warnings; false when it cannot be asked. */
    boolean requestWarnData(HomeBean home, Runnable onDone);
}
