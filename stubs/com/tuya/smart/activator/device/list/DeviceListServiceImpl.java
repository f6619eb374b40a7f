// Stand-in for the device-list module's service (not in the tree): pairing a catalog product starts at
// the device-reset page of the product's first pairing mode, with the product handed on to the
// pairing pages (unnamed.ActivationPrefs).
package com.tuya.smart.activator.device.list;

import android.app.Activity;

import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment;
import com.tuya.smart.activator.device.list.api.TyDeviceListService;
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarLineStateListener;
import com.tuya.smart.activator.device.list.api.interfaces.IToolbarStateListener;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;

import java.util.List;

import unnamed.ActivationPrefs;

public class DeviceListServiceImpl extends TyDeviceListService {
    private TyBaseDeviceListFragment fragment;

    @Override
    public void startActivator(Activity context, CategoryLevelThirdBean levelThirdBean, boolean isFinish) {
        startCategoryActivator(context, levelThirdBean);
        if (isFinish) {
            context.finish();
        }
    }

    @Override
    public void startCategoryActivator(Activity context, CategoryLevelThirdBean levelThirdBean) {
        ActivationPrefs.INSTANCE.setCategoryBean(levelThirdBean);
        List<Integer> modes = levelThirdBean.getLinkModeTypes();
        if (modes != null && !modes.isEmpty()) {
            DeviceResetActivity.Companion.start(context, modes.get(0));
        }
    }

    @Override
    public void setToolbarLineStateListener(IToolbarLineStateListener listener) {
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void setToolbarStateListener(IToolbarStateListener listener) {
    }

    @Override
    public TyBaseDeviceListFragment getDeviceListFragment() {
        if (fragment == null) {
            fragment = new TyBaseDeviceListFragment();
        }
        return fragment;
    }

    @Override
    public void release() {
        fragment = null;
    }
}
