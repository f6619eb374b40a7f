/*
 * Model contract for address search: keyword searches optionally scoped to a city, plus saving,
 * showing, location and cancelling.
 */
package com.tuya.smart.map.mvp.model

import com.tuya.smart.android.mvp.model.IModel
import com.tuya.smart.map.bean.TuyaSearchAddressResult

interface IMapSearchAddressModel: IModel {

    fun searchAddress(keyword: String, city: String?)

    fun saveAddress(address: TuyaSearchAddressResult)

    fun requestLocation()

    fun cancelSearch()

    fun showResult(result: TuyaSearchAddressResult)
}
