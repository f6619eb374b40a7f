// Stand-in for the business library's registered implementation of the device service.
package com.tuya.smart.commonbiz;

import com.tuya.smart.commonbiz.api.AbsDeviceService;

public class DeviceBusinessService extends AbsDeviceService {
}
