/*
 * Declares lightning search: devices are registered through addSearchDevices, and a search over
 * device id strings takes separate server and client timeouts and reports through an IDataResponse
 * until stopSearch is called.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.home.sdk.bean.LightningSearchBean

interface ITyLightningSearchManager {
    fun addSearchDevices(lightningSearchBeanList: List<LightningSearchBean>)
    fun searchDevices(
        devList: List<String>,
        serverTimeout: Long,
        clientTimeout: Long,
        response: IDataResponse<SearchDeviceInfoBean>
    )
    fun stopSearch()
}
