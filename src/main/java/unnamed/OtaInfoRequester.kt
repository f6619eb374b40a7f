package unnamed

import com.tuya.sdk.device.enums.DevFirmwareMethodEnum
import com.tuya.sdk.device.enums.DevUpgradeStatusEnum
import com.tuya.sdk.device.enums.UpgradeModeEnum
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.sdk.api.IGetOtaInfoCallback
import com.tuya.smart.wiserlib.ota.DevUpgradeInfoBean

/**
 * Requests device upgrade information and hands the processed list to an [IGetOtaInfoCallback].
 *
 * The raw [DevUpgradeInfoBean] is split into two categories before being forwarded to the caller:
 * - **Product upgrades**, tagged with [UpgradeModeEnum.PID].
 * - **OTA entries**, tagged with [UpgradeModeEnum.OTA].
 *
 * For OTA entries, [ProductOtaUtils.resolveOtaMethod] determines the firmware method. If it is
 * [DevFirmwareMethodEnum.OTA_METHOD_BLE], an upgrade status of 2 is reported as 1.
 */
class OtaInfoRequester {

    /* ---- public API ------------------------------------------------------ */

    /**
     * Fetches OTA upgrade info for [devId] and delivers the result on [callback].
     */
    fun requestOtaInfo(
        otaBusiness: DeviceSettingRepository?,
        devId: String,
        callback: IGetOtaInfoCallback
    ) {
        // With a null otaBusiness nothing is requested and the callback is never invoked, so the
        // caller gets no answer at all.
        otaBusiness?.requestUpgradeInfo(devId, OtaInfoResultListener(callback, devId))
    }

    /* ---- internal listener ----------------------------------------------- */

    private class OtaInfoResultListener(
        private val callback: IGetOtaInfoCallback,
        private val devId: String
    ) : Business.ResultListener<DevUpgradeInfoBean> {

        override fun onFailure(
            businessResponse: BusinessResponse?, bizResult: DevUpgradeInfoBean?, apiName: String?
        ) {
            // bizResult is dropped. Code and message are both null when the response itself is
            // null.
            callback.onFailure(
                businessResponse?.errorCode,
                businessResponse?.errorMsg
            )
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?, devUpgradeInfoBean: DevUpgradeInfoBean?, apiName: String?
        ) {
            // A null body ends here silently: neither onSuccess nor onFailure reaches the
            // callback.
            val bean = devUpgradeInfoBean ?: return
            // Product upgrades are added first, then OTA entries, each in the order received.
            val results = ArrayList<UpgradeInfoBean>()

            // Process product-level upgrades.
            val productUpgrades = bean.productUpgrade
            if (!productUpgrades.isNullOrEmpty()) {
                for (bleBean in productUpgrades) {
                    // Beans are changed in place, so the received objects carry these tags
                    // afterwards.
                    bleBean.upgradeMode = UpgradeModeEnum.PID
                    bleBean.type = DevUpgradeStatusEnum.OTA_DEVICE_PID_TYPE.status
                    results.add(bleBean)
                }
            }

            // Process OTA module upgrades.
            val otaModules = bean.ota
            if (!otaModules.isNullOrEmpty()) {
                // The method is resolved once, from a copy of the whole module list, so every OTA
                // entry in this response is judged by the same method.
                val otaMethod = ProductOtaUtils.resolveOtaMethod(devId, ArrayList(otaModules))
                for (otaBean in otaModules) {
                    otaBean.upgradeMode = UpgradeModeEnum.OTA
                    // With BLE as the firmware method, status 2 is reported as 1.
                    if (otaMethod == DevFirmwareMethodEnum.OTA_METHOD_BLE && otaBean.upgradeStatus == 2) {
                        otaBean.upgradeStatus = 1
                    }
                    results.add(otaBean)
                }
            }

            // Also called with an empty list when neither category has entries.
            callback.onSuccess(results)
        }
    }
}
