/*
 * Implements the activation service by delegation. The three manager getters build a new
 * TyActiveManager, LocalNetworkSearchManager or LightningSearchManager on every call. The token,
 * save, notify and poll methods pass their arguments unchanged to the ActivatorCore singleton. The
 * class holds no state of its own, and it is open, so it can be subclassed.
 */
package com.tuya.smart.activator.core.impl

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.inter.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.inter.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.service.TyDeviceActiveService
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.tymodule_annotation.TYService
import unnamed.ActivatorCore
import unnamed.LightningSearchManager
import unnamed.LocalNetworkSearchManager
import unnamed.TyActiveManager

@TYService
open class TyDeviceActiveServiceImpl : TyDeviceActiveService() {

    /**
     * Each call returns a fresh manager, so a caller must keep the instance it started in order to
     * stop that same one later.
     */
    override fun getActiveManager(): ITyActiveManager {
       return TyActiveManager()
    }

    override fun requestToken(callBack: IDataCallBack<String>) {
        ActivatorCore.getInstance().requestToken(callBack)
    }

    override fun getLocalNetworkSearchManager(): ITyLocalNetworkSearchManager {
        return LocalNetworkSearchManager()
    }

    override fun getLightningSearchManager(): ITyLightningSearchManager {
        return LightningSearchManager()
    }

    override fun saveDevice(bean: TyActivatorScanDeviceBean) {
        ActivatorCore.getInstance().saveDevice(bean)
    }

    override fun notifyDevices(
        tokens: List<String>,
        devIds: List<String>
    ) {
        // Both lists are passed on unchanged.
        ActivatorCore.getInstance().notifyDevices(tokens, devIds)
    }

    override fun pollResult(
        token: String,
        callBack: ILoopResultCallBack
    ) {
        ActivatorCore.getInstance().pollResult(token, callBack)
    }
}
