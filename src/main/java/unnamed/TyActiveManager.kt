package unnamed

import android.text.TextUtils
import com.tuya.smart.activator.core.activator.contract.IDeviceActiveUseCase
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.sdk.api.ITuyaActivator
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean

/** Runs one activation: picks the use case for the builder's mode and starts it; stopActive stops it. */
class TyActiveManager : ITyActiveManager {
    private var useCase: IDeviceActiveUseCase? = null

    override fun startActive(builder: ActivatorBuilder) {
        useCase?.stop()
        val current: IDeviceActiveUseCase? = when (builder.activeMode) {
            TyDeviceActiveModeEnum.WN -> GatewayActivator()
            TyDeviceActiveModeEnum.EZ, TyDeviceActiveModeEnum.AP -> WifiActivator()
            TyDeviceActiveModeEnum.SUB -> SubDeviceActivator()
            TyDeviceActiveModeEnum.MULT_BLE, TyDeviceActiveModeEnum.SINGLE_BLE -> MultiModeActivator()
            TyDeviceActiveModeEnum.BLE_WIFI -> MultiModeActivatorTask()
            TyDeviceActiveModeEnum.MESH_GW -> WifiActivator(TyDeviceActiveModeEnum.EZ)
            TyDeviceActiveModeEnum.GPRS -> GprsActivator()
            TyDeviceActiveModeEnum.NB -> NetworkActivatorTask()
            TyDeviceActiveModeEnum.MESH_SUB -> MeshSubActivation()
            TyDeviceActiveModeEnum.QC -> CameraActivator()
            TyDeviceActiveModeEnum.GW_ROUTER -> GatewayRouterActivator2()
            TyDeviceActiveModeEnum.LIGHTNING -> LightningActivator()
            else -> null
        }
        useCase = current
        if (current == null) {
            builder.listener?.onActiveError(TyDeviceActiveErrorBean().apply {
                errCode = ActivatorErrorCode.INVALID_PARAMETER.errorCode
                errMsg = "no activation for mode ${builder.activeMode}"
                mode = builder.activeMode
            })
            return
        }
        current.activate(builder)
    }

    override fun stopActive() {
        useCase?.stop()
        useCase = null
    }

    /** Hands the SDK's steps and outcome of a use case on to the builder's listener. */
    class Listener(private val builder: ActivatorBuilder, private val useCase: BaseActiveUseCase,
                   private val mode: TyDeviceActiveModeEnum) : ITuyaSmartActivatorListener {
        override fun onError(errorCode: String, errorMsg: String) {
            builder.listener.onActiveError(useCase.createErrorBean(errorCode, errorMsg, mode))
        }

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            if (useCase.addDeviceBean(deviceBean)) {
                builder.listener.onActiveSuccess(deviceBean)
            }
        }

        override fun onStep(step: String, data: Any) {
            when (step) {
                "device_bind_success" -> builder.listener.onBind((data as DeviceBean).devId)
                "device_find" -> builder.listener.onFind(data as String)
            }
        }
    }

    /**
     * A Wi-Fi device in EZ or AP mode gets the router's name and password and the pairing token; a
     * mesh gateway joins the router the EZ way.
     */
    class WifiActivator(private val wifiMode: TyDeviceActiveModeEnum? = null) : BaseActiveUseCase() {
        private var activator: ITuyaActivator? = null
        @Volatile private var stopped = false

        override fun activate(builder: ActivatorBuilder) {
            stopped = false
            if (TextUtils.isEmpty(builder.token)) {
                TokenManager.getInstance().requestToken(object : IDataCallBack<String> {
                    override fun onSuccess(result: String) {
                        if (stopped) return
                        builder.token = result
                        start(builder)
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        builder.listener.onActiveError(createErrorBean(ActivatorErrorCode.GET_TOKEN_FAILURE.errorCode, errorMessage, builder.activeMode))
                    }
                })
            } else {
                start(builder)
            }
        }

        private fun start(builder: ActivatorBuilder) {
            activator = TuyaPluginFacade.getActivatorInstance2().newWifiActivator((wifiMode ?: builder.activeMode).name, builder.context,
                builder.ssid, builder.password, builder.token, builder.timeOut, Listener(builder, this, builder.activeMode))
            activator?.start()
        }

        override fun stop() {
            stopped = true
            activator?.stop()
            clearCaches()
        }
    }

    /** Opens the gateway (builder.gwId) for sub-devices to join; each bound sub-device is handed on. */
    class SubDeviceActivator : BaseActiveUseCase() {
        private var activator: ITuyaActivator? = null

        override fun activate(builder: ActivatorBuilder) {
            if (TextUtils.isEmpty(builder.gwId)) {
                builder.listener.onActiveError(createErrorBean(ActivatorErrorCode.INVALID_PARAMETER.errorCode, "gwId is empty", TyDeviceActiveModeEnum.SUB))
                return
            }
            activator = TuyaPluginFacade.getActivatorInstance2().newSubDevActivator(builder.gwId, builder.timeOut,
                Listener(builder, this, TyDeviceActiveModeEnum.SUB))
            activator?.start()
        }

        override fun stop() {
            activator?.stop()
            clearCaches()
        }
    }
}
