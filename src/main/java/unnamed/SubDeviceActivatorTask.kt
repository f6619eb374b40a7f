/*
 * Prepares activation of sub devices through a gateway and passes the outcome to the scanner's
 * inner callback. Without a gateway id no builder is made; otherwise the builder uses SUB mode,
 * the scan timeout and that gateway.
 */
package unnamed

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.sdk.bean.DeviceBean

class SubDeviceActivatorTask : BaseActiveScanner() {
    override fun getBuilder(): ActivatorBuilder? {
        // isEmpty() covers both null and "", and returning null means no activation is set up.
        if (TextUtils.isEmpty(scanBuilder.getGwId())) {
            logInfo("gwid is null")
            return null
        }
        return ActivatorBuilder()
                .setActiveMode(TyDeviceActiveModeEnum.SUB)
                .setTimeOut(scanBuilder.getMillisTimeout())
                .setGwId(scanBuilder.getGwId())
                .setListener(object : ActiveResultCallback() {
                    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                        super.onActiveError(errorBean)
                        // Failures are reported as a SUB scan failure that carries the activation
                        // error code.
                        scanInnerCallback.onScanFailed(TyActivatorScanFailureBean(TyActivatorScanType.SUB, errorBean.errCode))
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        super.onActiveSuccess(deviceBean)
                        scanInnerCallback.onDeviceAdded(deviceBean)
                    }

                })
    }
}
