package com.tuya.smart.ota.ui.kit.contract

import com.tuya.smart.android.device.bean.UpgradeInfoBean

/**
 * 设备固件升级页面契约，定义 UI 与 presenter 之间的交互接口
 */
interface OtaUpgradeContract {
    /**
     * 设备升级 Presenter 接口
     */
    interface IOtaPresenter {
        /**
         * 页面销毁时调用
         */
        fun destroy()

        /**
         * 拉取设备升级相关信息
         */
        fun prepareUpgradeInfo()

        /**
         * 开始自动升级
         */
        fun startAutoUpgrade()

        /**
         * 页面点击返回按钮时调用
         */
        fun onBackRequested()

        /**
         * 检测设备自动升级开关状态
         */
        fun checkAutoUpgrade()

        /**
         * 开始请求升级，用于手动升级
         */
        fun startManualUpgrade()

        /**
         * 获取设备当前OTA状态
         * @return 设备OTA状态
         */
        fun getCurrentStatus(): Int

        /**
         * 设置自动升级状态
         * @param open true 打开自动升级开关，false 关闭自动升级开关
         */
        fun setAutoUpgradeEnabled(open: Boolean)

        /**
         * onStop 时调用
         */
        fun onPageStopped()

        /**
         * 设置是否从面板进入
         */
        fun setPanelFrom(isPanelFrom: Boolean)
    }

    /**
     * 设备升级相关信息展示接口
     */
    interface IFirmwareUpgradeView {

        /**
         * 显示升级提示文案
         * @param remind 提示文案
         * @param hidden 是否隐藏提示文案
         */
        fun showOtaTopTip(remind: String, hidden: Boolean)

        /**
         * 设备升级成功
         */
        fun onUpgradeSuccess()

        /**
         * 设置自动升级按钮状态
         * @param isOpen true 自动升级打开状态，false 自动升级关闭状态
         */
        fun setAutoUpgradeOpen(isOpen: Boolean)

        /**
         * 隐藏自动升级底部栏
         */
        fun hideAutoUpgradeFooter()

        /**
         * 显示固件升级信息
         * @param otaStatus ota状态
         * @param firmwareType 固件类型
         * @param list 固件升级信息
         */
        fun showFirmwareInfo(otaStatus: Int, firmwareType: Int, list: List<UpgradeInfoBean>)

        /**
         * 设置开关的描述内容
         * @param desc 开关的描述内容
         */
        fun setSwitchDesc(desc: String)

        /**
         * 设置升级进度
         * @param progress 当前升级进度
         */
        fun setUpgradeProgress(progress: Int)//更新升级进度

        /**
         * 显示升级中状态
         */
        fun showUpgrading()

        /**
         * 关闭固件升级页面
         */
        fun closePage()
    }
}
