/*
 * Implements the activation success service by passing each call on. The result listener and the
 * published result lists go to DeviceResultCache, and the result page is started through
 * BindSuccessActivity.
 */
package com.tuya.smart.activator.result

import android.app.Activity
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.api.TyActivatorSuccessService
import com.tuya.smart.activator.result.api.interfaces.IResultListener
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.tymodule_annotation.TYService
import unnamed.DeviceResultCache

@TYService
class TyActviatorSuccessServiceImpl : TyActivatorSuccessService() {
    override fun registerResultListener(listener: IResultListener) {
        DeviceResultCache.setResultListener(listener)
    }

    override fun startResultPage(context: Activity, direction: Int, finishLastActivity: Boolean) {
        BindSuccessActivity.startWithTransition(context, direction, finishLastActivity)
    }

    /**
     * @param deviceList 配网成功的设备列表
     * @param failureList 配网失败的设备列表
     */
    override fun showResult(
        deviceList: List<DeviceBean>,
        failureList: List<TyDeviceActiveLimitBean>
    ) {
        // Both lists are handed on together in one call, so successes and failures are published
        // as a single result.
        DeviceResultCache.publishResults(deviceList, failureList)
    }

}
