/*
 * Contract for the provisioning-success service: show bound devices alongside a failure list of
 * limit beans, register a result listener, and open the result page with a transition direction
 * and finish flag.
 */
package com.tuya.smart.activator.result.api.interfaces

import android.app.Activity

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 配网成功提供的服务接口类
 *
 * */
interface IActivatorSuccessSerivce {
    fun showResult(
        deviceList: List<DeviceBean>,
        failureList: List<TyDeviceActiveLimitBean>
    )

    fun registerResultListener(listener: IResultListener)

    fun startResultPage(context: Activity, direction: Int, finishLastActivity: Boolean)
}
