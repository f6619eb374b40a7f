// Stand-in for the device-list module's service interface: starts pairing for a catalog product and
// hands out the device-list page.
package com.tuya.smart.activator.device.list.api.interfaces;

import android.app.Activity;

import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;

public interface IDeviceListService {
    void startActivator(Activity context, CategoryLevelThirdBean levelThirdBean, boolean isFinish);

    void startCategoryActivator(Activity context, CategoryLevelThirdBean levelThirdBean);

    void setToolbarLineStateListener(IToolbarLineStateListener listener);

    void refreshList();

    void setToolbarStateListener(IToolbarStateListener listener);

    TyBaseDeviceListFragment getDeviceListFragment();

    void release();
}
