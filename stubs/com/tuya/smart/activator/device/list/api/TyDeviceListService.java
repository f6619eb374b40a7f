// Stand-in for the device-list module's service API (registered in the app's service registry).
package com.tuya.smart.activator.device.list.api;

import com.tuya.smart.activator.device.list.api.interfaces.IDeviceListService;
import com.tuya.smart.api.service.MallServiceApi;

public abstract class TyDeviceListService extends MallServiceApi implements IDeviceListService {
}
