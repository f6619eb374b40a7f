/*
 * Asks the OTA business for a device's upgrade info and turns the reply into one list of
 * UpgradeInfoBean for the SDK callback. The private adapter tags firmware entries with OTA mode
 * and product entries with PID mode and type, placing the firmware entries first.
 */
package unnamed

import com.tuya.sdk.device.enums.DevFirmwareMethodEnum
import com.tuya.sdk.device.enums.DevUpgradeStatusEnum
import com.tuya.sdk.device.enums.UpgradeModeEnum
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.sdk.api.IGetOtaInfoCallback
import com.tuya.smart.wiserlib.ota.DevUpgradeInfoBean

class OtaInfoFetcher {

    fun fetchOtaInfo(otaBusiness: OtaBusiness?, devId: String, callback: IGetOtaInfoCallback) {
        // A null business sends nothing, and the callback is never called.
        otaBusiness?.queryUpgradeInfo(devId, OtaInfoCallbackAdapter(callback, devId))
    }

    private class OtaInfoCallbackAdapter(val callback: IGetOtaInfoCallback, val devId: String) :
        Business.ResultListener<DevUpgradeInfoBean> {

        override fun onFailure(
            businessResponse: BusinessResponse?,
            bizResult: DevUpgradeInfoBean?,
            apiName: String?
        ) {
            // With no response, both the error code and the message arrive as null.
            callback.onFailure(businessResponse?.errorCode, businessResponse?.errorMsg)
        }

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            devUpgradeInfoBean: DevUpgradeInfoBean?,
            apiName: String?
        ) {
            // A null body ends here without calling the callback at all.
            if (devUpgradeInfoBean == null) {
                return
            }
            val upgradeInfoBeanList = ArrayList<UpgradeInfoBean>()
            if (devUpgradeInfoBean.ota != null && devUpgradeInfoBean.ota.size > 0) {
                val ota = devUpgradeInfoBean.ota
                // The upgrade method is resolved once for the whole list, from a copy, and then
                // applies to every firmware entry.
                val dfme = DeviceOtaUtils.resolveOtaMethod(devId, ArrayList(ota))
                for (upgradeInfoBean in ota) {
                    val upgradeInfoBean1 = upgradeInfoBean as BLEUpgradeBean
                    upgradeInfoBean1.upgradeMode = UpgradeModeEnum.OTA
                    // BLE 升级方式时，状态 2 改为 1
                    if (dfme == DevFirmwareMethodEnum.OTA_METHOD_BLE && upgradeInfoBean1.upgradeStatus == 2) {
                        upgradeInfoBean1.upgradeStatus = 1
                    }
                    upgradeInfoBeanList.add(upgradeInfoBean1)
                }
            }
            // Product entries keep their status as sent; an empty reply on both lists still calls
            // onSuccess with an empty list.
            if (devUpgradeInfoBean.productUpgrade != null && devUpgradeInfoBean.productUpgrade.size > 0) {
                for (upgradeInfoBean in devUpgradeInfoBean.productUpgrade) {
                    upgradeInfoBean.upgradeMode = UpgradeModeEnum.PID
                    upgradeInfoBean.type = DevUpgradeStatusEnum.OTA_DEVICE_PID_TYPE.status
                    upgradeInfoBeanList.add(upgradeInfoBean)
                }
            }
            callback.onSuccess(upgradeInfoBeanList)
        }

    }
}
