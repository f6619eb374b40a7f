/*
 * Declares local network search, which reports results through an IDataResponse, plus a call to
 * stop it.
 */
package com.tuya.smart.activator.core.api.inter

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse

interface ITyLocalNetworkSearchManager {
    fun searchDevices(response: IDataResponse<SearchDeviceInfoBean>)
    fun stopSearch()
}
