/*
 * Drives gateway-based activation of Zigbee sub-devices for a scan screen. setGatewayInfo must
 * come first: without a gateway id, startActive does nothing and zigbeeSubItems is empty.
 * startActive picks eligible rows from the view's list and shows them, starts a SUB-mode
 * activation through a freshly fetched manager, and passes the same rows to the plugin facade. The
 * listener callbacks map results back to rows by positionInList and mark failures with a tip text.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum
import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean

class ZigbeeSubActivePresenter constructor(
    private val mContext: Context,
    val mView: IBlueScanDeviceView
) : ITyDeviceActiveListener {
    /**
     * Read once at construction and used for every failure except the over-limit case.
     */
    val failureTip: String
    var activeManager: ITyActiveManager? = null

    /**
     * Built from the gateway name in setGatewayInfo. The over-limit branch of onActiveError
     * unwraps it with !!.
     */
    var limitTip: String? = null

    var gatewayId: String? = null

    init {
        failureTip = mContext.getString(R.string.ty_activator_add_device_failure)
    }

    fun addDeviceItem(deviceBean: DeviceBean) {
        val displayActiveBean = TyDisplayActiveBean(deviceBean)
        mView.ie(displayActiveBean)
    }

    /**
     * Recomputed on every access from the view's current list, keeping only rows that support
     * ZIGBEE_SUB.
     */
    val zigbeeSubItems: List<TyDisplayActiveBean>
        get() {
            val list = mutableListOf<TyDisplayActiveBean>()
            if (TextUtils.isEmpty(gatewayId)) {
                return list
            }
            for (item in mView.B6()) {
                if (item.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                    list.add(item)
                }
            }
            return list
        }

    fun startActive() {
        if (TextUtils.isEmpty(gatewayId)) {
            return
        }
        val zigbeeSubActiveBeans = mutableListOf<TyDisplayActiveBean>()
        for (deviceItem in mView.B6()) {
            if (deviceItem.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                // A row is eligible if it is in the add or retry state, or if it reports itself
                // activatable.
                if (deviceItem.deviceState == TyDeviceStateEnum.DEVICE_ADD_STATE || deviceItem.deviceState == TyDeviceStateEnum.DEVICE_RETRY_STATE || deviceItem.isActivatable) {
                    zigbeeSubActiveBeans.add(deviceItem)
                }
            }
        }
        mView.jc(zigbeeSubActiveBeans)
        val activatorBuilder = ActivatorBuilder()
            .setActiveMode(TyDeviceActiveModeEnum.SUB)
            .setTimeOut(120L)
            .setGwId(gatewayId)
            .setListener(this)

        // Each start fetches a new manager and overwrites the previous reference, so stopActive
        // stops only the most recent one.
        activeManager = ActivatorService.getActiveManager()
        activeManager!!.startActive(activatorBuilder)
        changeSubDevicesToOldModel(zigbeeSubActiveBeans)
    }

    fun changeSubDevicesToOldModel(devices: List<TyDisplayActiveBean>) {
        // Results of this call are discarded by the empty SwitchModelCallback.
        TuyaPluginFacade.activateScannedDevices(devices.map { it.scanDeviceBean }.toList(), SwitchModelCallback())
    }

    fun setGatewayInfo(gatewayId: String, gatewayName: String) {
        this.gatewayId = gatewayId
        limitTip = StringResUtils.format(mContext, R.string.ty_activator_zigbeesub_limit_tip, gatewayName)
    }

    fun retryActive() {
        startActive()
    }

    fun stopActive() {
        activeManager?.stopActive()
    }

    override fun onFind(devId: String) = Unit

    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        // The SUB_DEV_OVER_LIMIT code selects the gateway-specific limit tip; any other code
        // selects the generic failure tip. The tip goes to every Zigbee-sub row, not only the
        // failing device.
        val tip = if (errorBean.errCode.equals(ActivatorErrorCode.SUB_DEV_OVER_LIMIT.errorCode)) {
            limitTip
        } else {
            failureTip
        }!!
        for (item in zigbeeSubItems) {
            if (item.isSupport(TyDeviceActiveModeEnum.ZIGBEE_SUB)) {
                mView.n8(item.positionInList, tip)
            }
        }
    }

    override fun onActiveSuccess(deviceBean: DeviceBean) {
        // Stays -1 when no row's uniqueId matches the node id. The device is then appended as a
        // new row, and the view still receives -1.
        var index = -1
        for (item in zigbeeSubItems) {
            if (item.uniqueId == deviceBean.nodeId) {
                index = item.positionInList
                break
            }
        }
        if (index == -1) {
            addDeviceItem(deviceBean)
        }
        DeviceCacheManager.getInstance().addDevice(deviceBean)
        mView.m8(index)
    }

    override fun onActiveLimited(tyDeviceActiveLimitBean: TyDeviceActiveLimitBean) {
        // The limit is cached even when no row matches. Only the first matching row is marked
        // failed, and Rb is called once.
        DeviceCacheManager.getInstance().addLimit(tyDeviceActiveLimitBean)
        val uuid = tyDeviceActiveLimitBean.uuid
        for (item in zigbeeSubItems) {
            if (item.uniqueId == uuid) {
                mView.n8(item.positionInList, failureTip)
                mView.Rb()
                return
            }
        }
    }

    override fun onBind(devId: String) = Unit

    /**
     * Both callbacks are empty, so success and error from the plugin facade have no effect.
     */
    class SwitchModelCallback : IResultCallback {
        override fun onError(
            code: String?,
            error: String?
        ) {
        }

        override fun onSuccess() {
        }
    }

    companion object
}
