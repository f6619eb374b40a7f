/*
 * Abstract MallServiceApi whose subclasses supply an IDeviceShareUseCase.
 */
package com.tuya.smart.sharedevice.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsDeviceShareUseCaseService extends MallServiceApi {
    public abstract IDeviceShareUseCase getUseCase();
}
