package unnamed

import com.tuya.smart.sdk.bean.DeviceBean

/**
 * True only when dpCodes exists and its "battery_state" entry equals "low". A missing map or key
 * gives false.
 */
fun DeviceBean.isLowBattery(): Boolean {
    return dpCodes?.get("battery_state") == "low"
}
