// Stand-in for the pairing kit's common business interface: a device of the current home by its id,
// and the listeners told when devices join or leave that home. The app's DeviceManagerHolder is it.
package com.tuya.smart.activator.relation.api

import com.tuya.smart.activator.relation.api.callback.IRelationDeviceStatusChangeListener
import com.tuya.smart.sdk.bean.DeviceBean

interface TyActivatorCommonBizInterface {
    fun getDeviceBean(devId: String): DeviceBean?

    fun registerDeviceStatusListener(listener: IRelationDeviceStatusChangeListener)

    fun unregisterDeviceStatusListener(listener: IRelationDeviceStatusChangeListener)
}
