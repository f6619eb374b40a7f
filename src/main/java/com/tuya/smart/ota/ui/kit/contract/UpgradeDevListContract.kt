package com.tuya.smart.ota.ui.kit.contract

import com.tuya.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.tuya.smart.ota.ui.kit.bean.UpgradeDevUIBean

/**
 * 设备升级设备列表页面契约，定义 UI 与 presenter 之间的交互接口
 */
interface UpgradeDevListContract {

    /**
     * 设备升级列表相关信息展示接口
     */
    interface IDevListView {
        /**
         * 是否页面可见
         */
        fun isPageVisible(): Boolean

        /**
         * 展示可升级设备列表
         * @param status 设备升级状态
         * @param updateList 待升级设备列表
         */
        fun showUpgradeList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>)

        /**
         * 显示空页面
         */
        fun showEmptyView()

        /**
         * 显示加载提示
         */
        fun showLoadingView()

        /**
         * 隐藏加载提示
         */
        fun hideLoadingView()

        /**
         * 显示设备当前升级状态
         */
        fun showDevStatus(statusBean: DevOtaStatusUIBean)

        /**
         * 显示设备列表
         * @param list 待升级设备列表
         */
        fun showUpgradeDevices(list: List<UpgradeDevUIBean>)
    }

    /**
     * 设备升级列表 Presenter 接口
     */
    interface IPresenter
}
