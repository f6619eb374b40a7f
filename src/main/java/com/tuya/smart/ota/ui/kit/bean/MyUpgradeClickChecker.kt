/*
 * Decides whether a device firmware upgrade may start and builds the warning dialog shown before
 * it does. The constructor scans the upgrade list once and sets two flags. check() first blocks
 * production devices outside the online environment. It then picks the dialog texts from the OTA
 * method, those flags and the device's product id. The callback next runs only when the user
 * confirms.
 */
package com.tuya.smart.ota.ui.kit.bean

import android.content.Context
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.wiserlib.WiserPidUtil
import unnamed.ConfirmDialogHelper2
import unnamed.EnvironmentConfig
import unnamed.EnvironmentHelper
import unnamed.OtaDeviceUtils
import unnamed.StringRes

class MyUpgradeClickChecker(
    private val context: Context,
    private val devId : String,
    upgradeList: List<UpgradeInfoBean>,
) : IUpgradeChecker {
    /**
     * Set to true when any upgrade entry has devType 1.
     */
    private var lowPowerDev = false
    /**
     * Set to true only by an entry that has controlType 1 and whose devType is not 1.
     */
    private var controllable = false

    init {
        // when takes only its first matching branch. So an entry with devType 1 and controlType 1
        // sets lowPowerDev but not controllable.
        upgradeList.forEach {
            when {
                it.devType == 1 -> lowPowerDev = true
                it.controlType == 1 -> controllable = true
            }
        }
    }

    override fun check(next: (() -> Unit)?) {
        val envType = EnvironmentHelper.getEnvironmentType()
        // A production device outside the ONLINE environment gets only a tip dialog, and the
        // method returns without calling next.
        if(OtaDeviceUtils.isProdDevice(devId) && envType != EnvironmentConfig.EnvironmentType.ONLINE) {
            ConfirmDialogHelper2.showTipDialog(context, context.getString(StringRes.env_wrong_tip),
                context.getString(StringRes.ota_I_know))
            return
        }

        // The branches are checked in order, and the first match wins. A SingleBleMethod device
        // gets the BLE warning even if lowPowerDev or controllable is set.
        var content : String =
        if ( OtaDeviceUtils.getOtaMethod(devId) == SingleBleMethod) {
            context.getString(StringRes.ota_ble_update_warning_text)
        } else if (lowPowerDev) {
            // 电池供电 无报警范围提示
            context.getString(StringRes.ota_update_inactivite_warning_txt)
        } else if (controllable) {
            // 报警范围内可以控制设备
            context.getString(StringRes.ota_update_warning_text_can_control)
        } else {
            // 默认情况
            context.getString(StringRes.ota_update_warning_txt)
        }


        var title = context.getString(StringRes.ota_update_warning)
        var cancelText = context.getString(StringRes.wiser_ota_upgrade_cancel)
        var confirmText = context.getString(StringRes.ota_update_begin)
        // If no device bean is found, the default title, content and button texts are kept.
        val devInfo = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        devInfo?.let { devInfoBean ->
            if (WiserPidUtil.getOTASpecialProductIds().contains(devInfoBean.productId)) {
                title = context.getString(StringRes.wiser_special_ota_update_title)
                content = context.getString(StringRes.wiser_special_ota_update_content)
                cancelText = context.getString(StringRes.wiser_special_ota_update_cancel)
                confirmText = context.getString(StringRes.wiser_special_ota_update_confirm)
            } else if (WiserPidUtil.getSmokeAlarmProductIds().contains(devInfoBean.productId)) {
                title = context.getString(StringRes.wiser_smoke_alarm_ota_update_title)
                content = context.getString(StringRes.wiser_smoke_alarm_ota_update_content)
                cancelText = context.getString(StringRes.wiser_smoke_alarm_ota_update_cancel)
                confirmText = context.getString(StringRes.wiser_smoke_alarm_ota_update_confirm)
            }
        }

        ConfirmDialogHelper2.showConfirmDialog(
            context, content, confirmText, cancelText,
            object : BooleanConfirmAndCancelListener {
                // Cancel only closes the dialog. next is not called.
                override fun onCancel(param: Any?): Boolean {
                    return true
                }

                override fun onConfirm(param: Any?): Boolean {
                    next?.invoke()
                    return true
                }
            },
            title
        )
    }
}
