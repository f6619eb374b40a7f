// Stand-in for the vendor's device-list data hub: the cards of the current home's list.
package com.tuya.smart.homepage.device.list.model;

import androidx.lifecycle.LiveData;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

public interface IUIDataHub {
    /** The home's cards, posted again each time the home's data is loaded or the cache is read. */
    LiveData<List<HomeItemUIBean>> homeItemsLiveData();

    /** Rebuilds the cards from the SDK's cached data of the current home. */
    void updateCache();
}
