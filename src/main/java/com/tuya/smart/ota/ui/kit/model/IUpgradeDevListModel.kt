/*
 * Declares the model behind the upgradable-device list: loading the list, starting or cancelling a
 * device upgrade by id, pushing status updates, and release through destroy.
 */
package com.tuya.smart.ota.ui.kit.model

import com.tuya.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.tuya.smart.ota.ui.kit.bean.IUpgradeChecker

/**
 * 设备升级设备列表页面model接口
 */
interface IUpgradeDevListModel {

    /**
     * 加载可升级设备列表
     */
    fun loadUpgradeDevices()

    /**
     * 开始设备升级
     */
    fun startDevUpgrade(devId: String, keepContinue: Boolean)

    /**
     * 取消设备升级
     */
    fun cancelDevUpgrade(devId: String)

    /**
     * 更新设备状态
     */
    fun updateDevStatus(statusBean: DevOtaStatusUIBean)

    /**
     * The result is nullable, so callers must handle a device id that has no checker.
     */
    fun getUpgradeChecker(devId: String): IUpgradeChecker?

    /**
     * 销毁
     */
    fun destroy()
}
