/*
 * Presenter contract for address search: searching, receiving results, selection, location
 * requests, and fresh or incremental paged loading.
 */
package com.tuya.smart.map.mvp.presenter

import com.tuya.smart.map.bean.TuyaSearchAddressResult

interface IMapSearchAddressPresenter {

    fun searchAddress(keyword: String, city: String?)

    fun onSearchResult(result: TuyaSearchAddressResult)

    fun selectAddress(address: TuyaSearchAddressResult)

    fun requestLocation()

    fun loadData(isRefresh: Boolean)

    fun loadMore()
}
