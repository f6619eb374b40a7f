/*
 * Declares the firmware-upgrade model: an upgrade check that can be started and stopped, upgrade
 * type and auto-upgrade settings, starting, continuing or cancelling a firmware upgrade, and
 * release through destroy.
 */
package com.tuya.smart.ota.ui.kit.model

import com.tuya.smart.ota.ui.kit.bean.OtaMethod

/**
 * 固件升级 model 接口
 */
interface IOtaModel {
    /**
     * 启动升级检测
     */
    fun startUpgradeCheck()

    /**
     * 设置升级方式
     */
    fun setUpgradeType(type: Int)

    /**
     * 启动固件升级
     */
    fun startFirmwareUpgrade(firmwareType: Int)

    /**
     * 不升级
     */
    fun cancelUpgrade()

    /**
     * 销毁
     */
    fun destroy()

    /**
     * 获取当前设备升级方式
     */
    fun getUpgradeMethod(): OtaMethod?

    /**
     * 是否继续升级
     */
    fun continueUpgrade(isContinue: Boolean)

    /**
     * Counterpart of startUpgradeCheck.
     */
    fun stopUpgradeCheck()

    /**
     * 设置自动升级状态
     */
    fun setAutoUpgradeEnabled(isOpen: Boolean)
}
