/*
 * View contract for address results: the empty state, first and appended pages with a
 * more-available flag, and selection.
 */
package com.tuya.smart.map.mvp.view

import com.tuya.smart.map.bean.TuyaSearchAddressResult

interface IMapSearchAddressView {

    fun showEmpty()

    fun showSearchResults(data: List<TuyaSearchAddressResult?>, hasMore: Boolean)

    fun appendResults(data: List<TuyaSearchAddressResult?>, hasMore: Boolean)

    fun showSelectedAddress(address: TuyaSearchAddressResult)
}
