package unnamed

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.android.ble.api.ScanDeviceBean
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.home.sdk.bean.LightningSearchBean

/** Turns a listed scan result back into what the scanner found; null when it holds nothing known. */
object ScanDeviceConverter {
    @JvmStatic
    fun convert(bean: TyActivatorScanDeviceBean?): TyDiscoverDeviceData? = toDiscoverDeviceData(bean)

    @JvmStatic
    fun toDiscoverDeviceData(bean: TyActivatorScanDeviceBean?): TyDiscoverDeviceData? {
        val data = TyDiscoverDeviceData()
        when (val origin = bean?.originData) {
            is HgwBean -> data.hgwBean = origin
            is ScanDeviceBean -> data.scanDeviceBean = origin
            is LightningSearchBean -> data.lightningSearchBean = origin
            else -> return null
        }
        return data
    }
}
