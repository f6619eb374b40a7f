/*
 * Builds the bind presenter for a progress fragment from its arguments. It reads back the uuid,
 * the JSON scan config and the plug-and-play and need-Wi-Fi flags. It hands them, with the host
 * activity, to DeviceActivatePresenter2. The argument keys match the extras written by the
 * activity launcher.
 */
package com.tuya.smart.activator.entrance.wiser

import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import unnamed.DeviceBindPresenter
import unnamed.DeviceActivatePresenter2

class SearchBleWifiConfigProgressFragment: FreeScanDeviceBindFragment() {
    fun `_$_clearFindViewByIdCache`() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        `_$_clearFindViewByIdCache`()
    }

    override fun createPresenter() : DeviceBindPresenter {
        val uuid = arguments?.getString("key_uuid")
        val scanConfigStr = arguments?.getString("ScanConfigBean")
        val scanConfig = JSON.parseObject(scanConfigStr, DeviceScanConfigBean::class.java)
        // With null arguments the !! throws NullPointerException here, before the uuid check
        // below.
        val isSupportPlugPlay = arguments?.getBoolean("is_support_plugplay", false)!!
        // Defaults to true when absent, unlike the activity's initPresenter, which defaults this
        // key to false.
        val isNeedWifi = arguments?.getBoolean("is_need_wifi", true)!!
        val activity = activity
        // An empty uuid or a detached fragment aborts creation with the same exception and message
        // require would produce.
        if (uuid.isNullOrEmpty() || activity == null) {
            throw IllegalArgumentException("Failed requirement.")
        }
        return DeviceActivatePresenter2(activity, this, this, uuid, scanConfig, isNeedWifi, isSupportPlugPlay)
    }
}
