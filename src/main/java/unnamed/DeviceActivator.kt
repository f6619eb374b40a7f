/*
 * Starts AP-mode device activation: startApActivation packs the Wi-Fi credentials, token and
 * optional gateway details into an ActivatorBuilder and hands it to the manager from
 * ActivatorService. Results come back through ActivationListener, whose callbacks run no logic, so
 * callers get no success or failure signal from this class.
 */
package unnamed

import android.content.Context
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.sdk.bean.DeviceBean

class DeviceActivator {
    companion object {
        /**
         * Shared instance; the class holds no state of its own.
         */
        val instance = DeviceActivator()
    }

    fun startApActivation(context: Context, ssid: String?, pass: String?, token: String?
        , uuid:String? ="", gwId:String?="", gwInfo:HgwBean?=null ) {
        // The builder always gets a timeout of 120 and AP mode, whatever the caller passes; uuid,
        // gwId and gwInfo use their defaults when omitted.
        val builder = ActivatorBuilder().setContext(context)
            .setSsid(ssid)
            .setPassword(pass)
            .setToken(token)
            .setUuid(uuid)
            .setGwId(gwId)
            .setHgwBean(gwInfo)
            .setTimeOut(
                120
            ).setActiveMode(TyDeviceActiveModeEnum.AP)
            .setListener(ActivationListener())

        // The request starts only when startActive receives the fully built builder, so every
        // setter above must run first.
        val activeManager: ITyActiveManager = ActivatorService.getActiveManager()
        activeManager.startActive(builder)
    }

    class ActivationListener : ITyDeviceActiveListener {
        override fun onActiveSuccess(deviceBean: DeviceBean) {
        }

        override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        }

        override fun onBind(devId: String) {
            "onBind devId：$devId"
        }

        override fun onFind(devId: String) {
            "onFind devId：$devId"
        }

        override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
        }
    }

}
