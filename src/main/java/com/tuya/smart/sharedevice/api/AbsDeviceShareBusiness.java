/*
 * Abstract MallServiceApi whose subclasses hand callers an IThirdSharePlugin.
 */
package com.tuya.smart.sharedevice.api;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.sharedevice.api.share.IThirdSharePlugin;

public abstract class AbsDeviceShareBusiness extends MallServiceApi {
    public abstract IThirdSharePlugin getThirdSharePlugin();
}
