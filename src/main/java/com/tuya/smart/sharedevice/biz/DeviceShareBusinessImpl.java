/*
 * Returns whatever is stored in the public thirdSharePlugin field; that is null until something
 * assigns it.
 */
package com.tuya.smart.sharedevice.biz;

import com.tuya.smart.sharedevice.api.AbsDeviceShareBusiness;
import com.tuya.smart.sharedevice.api.share.IThirdSharePlugin;

public class DeviceShareBusinessImpl extends AbsDeviceShareBusiness {

    public IThirdSharePlugin thirdSharePlugin;

    @Override
    public IThirdSharePlugin getThirdSharePlugin() {
        return thirdSharePlugin;
    }
}
