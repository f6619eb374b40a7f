package com.tuya.smart.homepage.model.manager

import com.tuya.smart.homepage.view.bean.HomeItemUIBean

/**
 * The home items a data-mapper listener shows: the device source names them homeItems, the group
 * source getItems(); either may be overridden.
 */
interface HomeItemsProvider {
    val homeItems: List<HomeItemUIBean>
        get() = getItems()

    fun getItems(): List<HomeItemUIBean> = emptyList()
}
