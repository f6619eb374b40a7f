// Stand-in for the pairing result kit's listener of published results: the paired devices and the refused ones.
package com.tuya.smart.activator.result.success.interfaces

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

interface IDeviceResultListener {
    fun onResult(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>)
}
