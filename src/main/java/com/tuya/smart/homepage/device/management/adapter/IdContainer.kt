package com.tuya.smart.homepage.device.management.adapter

import com.tuya.smart.homepage.view.bean.HomeItemUIBean

/** The device management page's selection: the adapters ask it whether a row's device is checked. */
interface IdContainer {
    fun isSelected(item: HomeItemUIBean): Boolean
}
