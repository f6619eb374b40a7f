/*
 * Declares the device activation service: it hands out managers for activation, local network
 * search and lightning search, and offers token requests, saving a device, notifying devices by
 * token and id lists, and polling a result by token.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.relation.api.callback.IDataCallBack

interface ITyActivator {
    fun getActiveManager(): ITyActiveManager
    fun requestToken(callBack: IDataCallBack<String>)
    fun getLocalNetworkSearchManager(): ITyLocalNetworkSearchManager
    fun getLightningSearchManager(): ITyLightningSearchManager
    fun saveDevice(bean: TyActivatorScanDeviceBean)
    fun notifyDevices(tokens: List<String>, devIds: List<String>)
    fun pollResult(token: String, callBack: ILoopResultCallBack)
}
