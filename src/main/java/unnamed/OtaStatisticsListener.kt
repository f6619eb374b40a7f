/*
 * Wraps another OTA status listener: each status change is passed to owner first, then, when the
 * payload is a TuyaDevUpgradeStatusBean, turned into statistics through the OtaStatisticsManager
 * singleton. Status 100 stores a start time per device; statuses 3, 4 and 7 store the end status
 * and report events; all others are ignored.
 */
package unnamed

import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean
import com.tuya.smart.panel.ota.listener.IOtaStatusListener

import java.util.HashMap

class OtaStatisticsListener(
    private val owner: IOtaStatusListener
) : IOtaStatusListener {

    companion object {
        private val IGNORED_ERROR_CODES = listOf(
            "5000", "5013", "5004", "5005"
        )
    }

    fun isIgnoredErrorCode(errorCode: String?): Boolean {
        return errorCode in IGNORED_ERROR_CODES
    }

    /**
     * 处理OTA状态变化并上报统计数据
     */
    fun reportOtaStatistics(
        devId: String,
        otaStatus: Int,
        otaType: Int,
        statusBean: TuyaDevUpgradeStatusBean
    ) {
        when (otaStatus) {
            100 -> {
                val beginTimeMs = System.currentTimeMillis()
                OtaStatisticsManager.getInstance().recordStartTime(devId, beginTimeMs)
            }
            3, 4, 7 -> {
                val costMs = System.currentTimeMillis() - OtaStatisticsManager.getInstance().getStartTime(devId)
                OtaStatisticsManager.getInstance().recordEndStatus(devId, otaStatus)
                val params: MutableMap<String, Any> = HashMap()

                // 这些错误码不上报统计
                if (otaStatus == 4 && isIgnoredErrorCode(statusBean.errorCode)) {
                    return
                }
                // Status 3 sends only the first event with status 1; statuses 4 and 7 send it with
                // status 0 and then a second event with error details.
                if (otaStatus == 3) {
                    params["status"] = 1
                    OtaStatisticsManager.getInstance().reportEvent("ty_dvz64qryjsr3gzhyxnob9r4zqbbkbko9", params)
                    return
                } else {
                    params["status"] = 0
                    OtaStatisticsManager.getInstance().reportEvent("ty_dvz64qryjsr3gzhyxnob9r4zqbbkbko9", params)
                }
                params.clear()
                // For status 7 the bean's error fields are not used; a fixed code 1024 and reason
                // are sent instead.
                if (otaStatus == 7) {
                    params["errorCode"] = 1024
                    params["errorReason"] = "ota upgrade timeout"
                } else {
                    params["errorCode"] = statusBean.errorCode
                    params["errorReason"] = statusBean.errorMsg
                }
                OtaStatisticsManager.getInstance().reportEvent("ty_xzrzuq6tj7fbacedepnajgp80chsqwoi", params)
            }

            else -> {}
        }
    }

    override fun onStatusChanged(otaStatus: Int, otaType: Int, devId: String?, obj: Any?) {
        // 现有逻辑
        owner.onStatusChanged(otaStatus, otaType, devId, obj)

        // 统计逻辑
        val statusBean = obj as? TuyaDevUpgradeStatusBean
        statusBean?.let {
            reportOtaStatistics(it.devId, otaStatus, otaType, it)
        }
    }
}
