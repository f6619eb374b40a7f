package com.tuya.smart.activator.entrance.wiser.ble

import androidx.fragment.app.Fragment
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean

/**
 * View side of the BLE activation flow. The defaults on onConfigResult let a failure call omit the
 * device fields and a success call omit errorBean.
 */
interface Contract {
    interface View {
        fun replaceFragment(fragment: Fragment, enter: Int = 0, exit: Int = 0, popEnter: Int = 0, popExit: Int = 0)

        fun onDismiss()

        /** Asks the user for Wi-Fi credentials; this page has no such step, so it does nothing by default. */
        fun showWifiInputPage() {}

        /**
         * 配网结果
         *
         * @param isSuccess 配网成功还是失败
         * @param devId 配网成功的设备id
         * @param devName 设备名
         * @param uuid 设备 uuid
         * @param errorBean 配网失败的原因
         */
        fun onConfigResult(isSuccess: Boolean, devId: String = "", devName: String = "", uuid: String = "", errorBean: TyDeviceActiveLimitBean? = null)

    }
}
