package unnamed

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.ui.kit.data.model.ScanDeviceLiveData
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The pairing flow's state while the user goes through its pages: the product picked in the
 * catalog, the gateway it joins and whether the device was reset through Ethernet.
 */
object ActivatorState {
    private var target: CategoryLevelThirdBean? = null
    private var gatewayBean: DeviceBean? = null
    private var resetFlag = false
    private var ihcMode = false
    private var philipsHueMode = false
    private var fromBleWifiScanPop = false
    private var singleLinkMode = false

    @JvmStatic
    fun setTarget(target: CategoryLevelThirdBean?) {
        this.target = target
    }

    @JvmStatic
    fun getSelectedBean(): CategoryLevelThirdBean? = target

    /** The link mode of the picked product: its first pairing mode, or -1 with none. */
    @JvmStatic
    fun getMode(): Int = target?.linkModeTypes?.firstOrNull() ?: -1

    @JvmStatic
    fun getGatewayBean(): DeviceBean? = gatewayBean

    @JvmStatic
    fun setGatewayBean(bean: DeviceBean?) {
        gatewayBean = bean
    }

    @JvmStatic
    fun setResetFlag(reset: Boolean) {
        resetFlag = reset
    }

    /** An IHC controller is being integrated: its pairing result goes on to the device import. */
    @JvmStatic
    fun isIhcMode(): Boolean = ihcMode

    @JvmStatic
    fun setIhcMode(on: Boolean) {
        ihcMode = on
    }

    /** A Philips Hue bridge is being integrated: its pairing result goes on to the device import. */
    @JvmStatic
    fun isPhilipsHueMode(): Boolean = philipsHueMode

    @JvmStatic
    fun setPhilipsHueMode(on: Boolean) {
        philipsHueMode = on
    }

    /** The pairing was started from the pop-up of a BLE+Wi-Fi device found by the scan. */
    @JvmStatic
    fun setFromBleWifiScanPop(fromPop: Boolean) {
        fromBleWifiScanPop = fromPop
    }

    /** The product pairs only over Wi-Fi, in EZ or AP mode. */
    @JvmStatic
    fun setSingleLinkMode(single: Boolean) {
        singleLinkMode = single
    }

    /** A pairing scan is still running. */
    @JvmStatic
    fun isScanning(): Boolean = ScanSessionRegistry.isScanning()

    /** A device that a scan found still waits to be paired. */
    @JvmStatic
    fun hasPending(): Boolean = ScanDeviceLiveData.getInstance().value != null
}
