/*
 * Adapts a per-device OTA service to the IOtaLogicPlugin interface used by the panel. The service
 * is created once per instance from the plugin provider for devId and may be null, in which case
 * every call does nothing and no callback fires. Most methods forward to the service and relay its
 * result to the caller's callback, mapping the auto-upgrade switch between Boolean and 1/0. Status
 * changes reach the listener only after setStatusListener has registered the device listener, and
 * onDestroy releases the service.
 */
package unnamed

import android.text.TextUtils

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean
import com.tuya.smart.panel.ota.api.IOtaLogicPlugin
import com.tuya.smart.panel.ota.listener.IOtaStatusListener
import com.tuya.smart.sdk.api.IDevOTAListener
import com.tuya.smart.sdk.api.IGetOtaInfoCallback
import com.tuya.smart.sdk.api.IOtaProgressCallback
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.api.ITuyaOTAService

class DefaultOtaLogic(private val devId: String) : IOtaLogicPlugin {

    companion object {
        private const val TAG = "firmware_ota_DefaultOtaLogic"
    }

    private var statusListener: IOtaStatusListener? = null
    /**
     * Set in the constructor via createOtaService; a null provider or service leaves it null for
     * the object's lifetime.
     */
    private var otaService: ITuyaOTAService? = createOtaService(devId)

    private val devOtaListener = IDevOTAListener { bean ->
        L.i(TAG, "registerDevOTAListener, upgrade status changed: ${bean.status}")
        // The listener may report other devices, so only events whose devId matches this instance
        // are passed on.
        if (TextUtils.equals(devId, bean.devId)) {
            statusListener?.onStatusChanged(bean.status.status, bean.firmwareType, bean.devId, bean)
        }
    }

    override fun setStatusListener(listener: IOtaStatusListener) {
        this.statusListener = listener
        // Registration happens here, not at construction, so no updates are delivered before a
        // listener exists; each call passes the same devOtaListener to the service.
        otaService?.registerDevOTAListener(devOtaListener)
    }

    override fun queryUpdateState(callback: ITuyaDataCallback<Boolean>?) {
        otaService?.getAutoUpgradeSwitchState(object : ITuyaDataCallback<Int?> {
            override fun onSuccess(result: Int?) {
                // Only a switch value of exactly 1 counts as enabled; 0, any other number or null
                // yields false.
                callback?.onSuccess(result == 1)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    override fun startUpgrade(type: Int, callback: IResultCallback) {
        otaService?.cancelFirmwareUpgrade(type, callback)
    }

    override fun setUpgradeList(firmwareList: List<UpgradeInfoBean>) {
        otaService?.startFirmwareUpgrade(firmwareList)
    }

    override fun queryUpgradeStatus(callback: ITuyaDataCallback<TuyaDevUpgradeStatusBean?>?) {
        otaService?.getUpgradeProgress(object : IOtaProgressCallback {
            override fun onFailure(code: String?, error: String?) {
                callback?.onError(code, error)
            }

            override fun onSuccess(progressBean: TuyaDevUpgradeStatusBean?) {
                callback?.onSuccess(progressBean)
            }
        })
    }

    override fun setAutoUpgrade(value: Boolean, callback: IResultCallback?) {
        // The switch is sent as an Int: true becomes 1 and false becomes 0, matching the check in
        // queryUpdateState.
        otaService?.changeAutoUpgradeSwitchState(if (value) 1 else 0, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback?.onError(code, error)
            }

            override fun onSuccess() {
                callback?.onSuccess()
            }
        })
    }

    override fun queryUpgradeList(callback: ITuyaDataCallback<List<UpgradeInfoBean>>?) {
        otaService?.getFirmwareUpgradeInfo(object : IGetOtaInfoCallback {
            override fun onFailure(code: String?, error: String?) {
                callback?.onError(code, error)
            }

            override fun onSuccess(upgradeInfoBeans: List<UpgradeInfoBean>?) {
                callback?.onSuccess(upgradeInfoBeans)
            }
        })
    }

    fun createOtaService(devId: String): ITuyaOTAService? {
        val service = OtaServicePluginProvider.getOtaServicePlugin()
        return service?.newOTAServiceInstance(devId)
    }

    override fun onDestroy() {
        otaService?.onDestroy()
    }

    override fun setSilentMode(isContinue: Boolean) {
        otaService?.confirmWarningUpgradeTask(devId, isContinue)
    }
}
