/*
 * Builds the activation setup for free-pass pairing from the values held in scanBuilder. It
 * returns null instead of a builder when the token or the free-password device id list is missing.
 * The attached callback reports activation errors to scanInnerCallback as scan failures typed
 * FREE_PWD, and reports each activated device as added.
 */
package unnamed

import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.sdk.bean.DeviceBean

class FreePassActivator : BaseActiveScanner() {

    override fun getBuilder(): ActivatorBuilder? {
        // Checked before the device list, so a call missing both logs only the token error.
        if (scanBuilder.getToken().isNullOrEmpty()) {
            logError("token is null", FreePassActivator::class.java.simpleName)
            return null
        }
        if (scanBuilder.getFreePwdIdList().isNullOrEmpty()) {
            logError("devIdList is null", FreePassActivator::class.java.simpleName)
            return null
        }
        return ActivatorBuilder()
            .setActiveMode(TyDeviceActiveModeEnum.FREE_PASS)
            .setToken(scanBuilder.getToken())
            .setDevList(scanBuilder.getFreePwdIdList())
            .setTimeOut(scanBuilder.getMillisTimeout())
            .setContext(scanBuilder.getContext())
            .setListener(
                object : ActiveResultCallback() {
                    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                        // The base handling runs first; the failure is then forwarded with only
                        // its error code, tagged FREE_PWD.
                        super.onActiveError(errorBean)
                        scanInnerCallback.onScanFailed(
                            TyActivatorScanFailureBean(
                                TyActivatorScanType.FREE_PWD,
                                errorBean.errCode
                            )
                        )
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        // The base handling runs first, then the activated device is passed on
                        // unchanged.
                        super.onActiveSuccess(deviceBean)
                        scanInnerCallback.onDeviceAdded(deviceBean)
                    }
                })
    }
}
