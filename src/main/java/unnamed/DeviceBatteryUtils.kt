package unnamed

import com.tuya.smart.sdk.bean.DeviceBean

/** Reads a device's battery from its data points. */
object DeviceBatteryUtils {
    private const val LOW_PERCENT = 20

    /**
     * Low when a battery-state point says "low", or a battery-percentage point is under 20. A device
     * without such points is not low.
     */
    fun isLowBattery(device: DeviceBean): Boolean {
        val dps = device.dps ?: return false
        for ((dpId, value) in dps) {
            val code = device.schemaMap?.get(dpId)?.code ?: continue
            if (code == "battery_state" && value == "low") return true
            if ((code == "battery_percentage" || code == "residual_electricity") && value is Number && value.toInt() < LOW_PERCENT) return true
        }
        return false
    }
}
