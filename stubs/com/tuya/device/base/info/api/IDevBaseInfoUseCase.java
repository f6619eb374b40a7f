// Stand-in for the device-info module's base-info contract: the menu rows of a device or a home, and
// whether a menu configuration is present.
package com.tuya.device.base.info.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public interface IDevBaseInfoUseCase {
    void queryMenus(String devId, boolean isAdmin, ITuyaResultCallback<List<MenuBean>> callback);

    void queryGroupMenus(long groupId, boolean isAdmin, ITuyaResultCallback<List<MenuBean>> callback);

    void queryStatus(ITuyaResultCallback<Boolean> callback);
}
