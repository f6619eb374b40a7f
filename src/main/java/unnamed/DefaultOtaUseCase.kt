/*
 * Answers home-level and device-level firmware upgrade queries by handing them to two request
 * helpers and adapting their callbacks. queryDeviceUpgradeInfo passes the home id to an
 * OtaBusiness checker and reduces the returned device list to a single OtaUpgradeInfo state.
 * queryUpgradeDevices reuses one lazily created OtaDevListRequest and forwards its result
 * unchanged. Both helpers live as long as this object and are released together in onDestroy.
 */
package unnamed

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.panel.ota.api.IOtaLogicPlugin
import com.tuya.smart.panel.ota.api.IOtaUseCase
import com.tuya.smart.panel.ota.bean.UpgradeDevListBean
import com.tuya.smart.sdk.api.ITuyaDataCallback

/**
 * 可调用上层的 OTA，获取固件升级相关数据。
 * 可用于判断家庭中所有设备的固件是否需要升级，或获取服务器上固件信息和特定设备的固件信息。
 */
class DefaultOtaUseCase : IOtaUseCase {

    private val versionChecker = OtaBusiness()
    /**
     * Built on the first queryUpgradeDevices call and then kept, so later calls with a different
     * gid still use the first home id. It stays null until then, and onDestroy skips it in that
     * case.
     */
    private var upgradeRequest: OtaDevListRequest? = null

    /**
     * 主动接口:查询家庭下的固件是[OtaUpgradeInfo.NEW_VERSION]或[OtaUpgradeInfo.ALREADY_LATEST]
     *
     * @param gid     家庭id
     * @param callback 回调
     */
    override fun queryDeviceUpgradeInfo(
        gid: String,
        callback: ITuyaDataCallback<OtaUpgradeInfo>?
    ) {
        L.i(TAG, "checkDevsNewVersionInHome, gid: $gid")
        versionChecker.checkDevsNewVersionInHome(gid, UpgradeResultCallback(callback))
    }

    /**
     * 获取需要升级的设备列表
     *
     * @param gid     家庭id
     * @param callback 回调
     */
    override fun queryUpgradeDevices(gid: String, callback: ITuyaDataCallback<UpgradeDevListBean>?) {
        if (upgradeRequest == null) {
            upgradeRequest = OtaDevListRequest(gid, 10)
        }
        upgradeRequest?.requestUpgradeDevList(CallbackWrapper(callback))
    }

    /**
     * 获取 OTA 逻辑插件，提供给 UI 层调用的能力。
     *
     * @param devId 设备id
     * @return OTA 逻辑插件
     */
    override fun getLogicPlugin(devId: String): IOtaLogicPlugin {
        return DefaultOtaLogic(devId)
    }

    override fun onDestroy() {
        versionChecker.onDestroy()
        upgradeRequest?.destroy()
    }

    /**
     * Accepts a null caller callback, in which case both results and errors are silently dropped.
     */
    internal class CallbackWrapper(val callback: ITuyaDataCallback<UpgradeDevListBean>?) : ITuyaDataCallback<UpgradeDevListBean> {
        override fun onSuccess(result: UpgradeDevListBean) {
            callback?.onSuccess(result)
        }

        override fun onError(errorCode: String, errorMessage: String) {
            callback?.onError(errorCode, errorMessage)
        }
    }

    internal class UpgradeResultCallback(private val callback: ITuyaDataCallback<OtaUpgradeInfo>?) : Business.ResultListener<UpgradeDevListBean> {
        override fun onSuccess(bizResponse: BusinessResponse, bizResult: UpgradeDevListBean?, apiName: String?) {
            if (callback == null) {
                return
            }
            // The state is NEW_VERSION when status is true and the list is non-empty, for example
            // a list of 2 devices. It is ALREADY_LATEST when status is true but the list is null
            // or empty. A null result or a false status stays NOT_READY and is still reported
            // through onSuccess, not onError.
            var deviceState = OtaUpgradeInfo.NOT_READY
            if (bizResult != null && bizResult.isStatus && bizResult.list != null && bizResult.list.size > 0) {
                L.i(TAG, "Has new firmware versions in home.")
                deviceState = OtaUpgradeInfo.NEW_VERSION
            } else if (bizResult != null && bizResult.isStatus) {
                L.i(TAG, "Already latest version in home.")
                deviceState = OtaUpgradeInfo.ALREADY_LATEST
            }
            if (deviceState === OtaUpgradeInfo.NOT_READY) {
                L.i(TAG, "Ota status is not ready yet this home.")
            }
            callback.onSuccess(deviceState)
        }

        /**
         * Only request failures reach onError, carrying the response's error code and message.
         */
        override fun onFailure(bizResponse: BusinessResponse, bizResult: UpgradeDevListBean?, apiName: String?) {
            callback?.onError(bizResponse.errorCode, bizResponse.errorMsg)
        }
    }

    companion object {
        private const val TAG = "firmware_ota_DefaultOtaUseCase"
    }
}
