/*
 * Contract for a view that can show, hide or clear a list of banner items.
 */
package com.tuya.smart.homepage.view.classic.widget

import com.tuya.smart.homepage.view.classic.bean.BannerItemBean

/**
 * Banner control interface
 */
interface IBannerSettingView {
    fun hideBanners()
    fun showBanners(datas: List<BannerItemBean>)

    fun clearBanners()
}
