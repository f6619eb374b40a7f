/*
 * Runs a multi-mode activation in ZIGBEE_SUB mode through the plugin facade's activator and
 * reports the result to the builder's listener. activate checks the input and fixes uuid.
 * startMultiModeActivator fills a MultiModeActivatorBean from the scan data and starts the
 * activator with a MultiModeActivatorListener. That listener turns the activator's results into
 * success, limited or error callbacks. The uuid field is shared state: the listener stamps it on
 * each limited or error bean, and stop uses it, so stop must only follow an activate that assigned
 * it.
 */
package unnamed

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.android.ble.api.ConfigErrorBean
import com.tuya.smart.sdk.api.IMultiModeActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.MultiModeActivatorBean

class MultiModeActivator2 : BaseActiveUseCase() {
    /**
     * Assigned only in activate. Because it is lateinit, reading it in stop or in the listener
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var uuid: String

    class MultiModeActivatorListener(private val builder: ActivatorBuilder, private val activator: MultiModeActivator2) : IMultiModeActivatorListener {

        override fun onSuccess(deviceBean: DeviceBean?) {
            "onSuccess: deviceBean = $deviceBean"
            builder.listener.onActiveSuccess(deviceBean!!)
        }

        override fun onFailure(code: Int, msg: String?, handle: Any?) {
            "onFailure: code = $code  msg = $msg"
            // These two bind-limit codes go to onActiveLimited as a limit bean instead of an error bean.
            if (handle is ConfigErrorBean && (TextUtils.equals(
                                                      handle.errorCode,
                                                      "DEVICE_ALREADY_BIND") || TextUtils.equals(
                                                      handle.errorCode,
                                                      "GUEST_NOT_SUPPORT_STRONG_BIND"))) {

                val tyDeviceActiveLimitBean = TyDeviceActiveLimitBean()
                tyDeviceActiveLimitBean.setErrorCode(handle.errorCode)
                tyDeviceActiveLimitBean.setErrorMsg(handle.errorMsg)
                tyDeviceActiveLimitBean.setIconUrl(handle.iconUrl)
                tyDeviceActiveLimitBean.setId(handle.devId)
                tyDeviceActiveLimitBean.setName(handle.name)
                tyDeviceActiveLimitBean.setUuid(this.activator.uuid)
                // The mode is always ZIGBEE_SUB, whatever kind of device was scanned.
                tyDeviceActiveLimitBean.setMode(TyDeviceActiveModeEnum.ZIGBEE_SUB)

                builder.listener.onActiveLimited(tyDeviceActiveLimitBean)
            } else {
                // Any other failure becomes an error bean, including a ConfigErrorBean with a
                // different code. The numeric code is passed as a string, and the last flag is
                // true only when that string equals the WIFI_PASSWORD_ERROR code.
                builder.listener.onActiveError(
                        this.activator.createErrorBean(code.toString(),
                                                       msg,
                                                       TyDeviceActiveModeEnum.ZIGBEE_SUB,
                                                       this.activator.uuid,
                                                       TextUtils.equals(code.toString(),
                                                                        ActivatorErrorCode.WIFI_PASSWORD_ERROR.getErrorCode())))
            }
        }
    }

    override fun activate(builder: ActivatorBuilder) {

        "start: $builder"

        // At least one scan bean is needed, because startMultiModeActivator copies the device
        // fields from it.
        if (builder.tyActivatorScanDeviceBean == null && builder.scanDeviceBean == null) {
            builder.listener.onActiveError(createErrorBean(ActivatorErrorCode.INVALID_PARAMETER.getErrorCode(),
                                               "",
                                               TyDeviceActiveModeEnum.ZIGBEE_SUB))
            return
        }

        builder.tyActivatorScanDeviceBean?.let { bean ->
            this.uuid = bean.uniqueId
        }
        // Without the newer scan bean, the uuid comes from the builder and must be non-empty. A
        // null or empty uuid ends with INVALID_PARAMETER, and no activation starts.
        if (builder.tyActivatorScanDeviceBean == null) {
            this.uuid = builder.uuid
            if (TextUtils.isEmpty(this.uuid)) {
                builder.listener.onActiveError(createErrorBean(ActivatorErrorCode.INVALID_PARAMETER.getErrorCode(),
                                                   "",
                                                   TyDeviceActiveModeEnum.ZIGBEE_SUB))
                return
            }
        }

        startMultiModeActivator(builder)
    }

    override fun stop() {

        "stopMultModeActivator: uuid = $uuid"

        // A new activator object is created here and given only the uuid, which identifies the
        // activation to stop.
        TuyaPluginFacade.getActivator2().newMultiModeActivator()
            .stopActivator(this.uuid)
    }

    private fun startMultiModeActivator(builder: ActivatorBuilder) {

        // When the newer scan bean exists, its converted form overwrites builder.scanDeviceBean.
        // The fields copied below then come from it rather than from any scan bean set earlier.
        builder.tyActivatorScanDeviceBean?.let { ScanDeviceConverter.convert(it) }?.also { builder.scanDeviceBean = it.scanDeviceBean }

        val activatorBean = MultiModeActivatorBean()
        builder.scanDeviceBean.also { scanBean ->
            activatorBean.deviceType = scanBean.deviceType
            activatorBean.uuid = scanBean.uuid
            activatorBean.address = scanBean.address
            activatorBean.mac = scanBean.mac
        }
        activatorBean.homeId = DeviceManagerHolder.HomeManagerHolder.getCurrentHomeId()
        activatorBean.devId = builder.gwId
        // The first-phase limit is 60000 and the overall limit is 120000, twice as long.
        activatorBean.phase1Timeout = 60000L
        activatorBean.timeout = 120000L

        TuyaPluginFacade.getActivator2().newMultiModeActivator()
            .startActivator(activatorBean, MultiModeActivatorListener(builder, this))
    }

    companion object
}
