/*
 * Builds the gateway-router activation request from the shared scanBuilder. getBuilder requires a
 * non-empty token and a non-empty list of router device ids; if either is missing it logs and
 * returns null. Otherwise it returns an ActivatorBuilder with both, the millisecond timeout, the
 * context and a callback. That callback turns activation errors into a GW_ROUTER scan failure
 * carrying the error code.
 */
package unnamed

import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.sdk.bean.DeviceBean

class GatewayRouterActivator : BaseActiveScanner() {
    override fun getBuilder(): ActivatorBuilder? {
        val token = scanBuilder.getToken()
        // The token is checked before the id list, so a missing token is the one reported when
        // both are absent; a null return means no activation is started.
        if (token.isNullOrEmpty()) {
            logError("token is null", GatewayRouterActivator::class.java.simpleName)
            return null
        }
        val devIdList = scanBuilder.getGwRouterIdList()
        if (devIdList == null || devIdList.isEmpty()) {
            logError("devIdList is null", GatewayRouterActivator::class.java.simpleName)
            return null
        }
        return ActivatorBuilder()
                .setActiveMode(TyDeviceActiveModeEnum.GW_ROUTER)
                .setToken(scanBuilder.getToken())
                .setDevList(scanBuilder.getGwRouterIdList())
                .setTimeOut(scanBuilder.getMillisTimeout())
                .setContext(scanBuilder.getContext())
                .setListener(object : ActiveResultCallback() {
                    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                        super.onActiveError(errorBean)
                        scanInnerCallback.onScanFailed(TyActivatorScanFailureBean(TyActivatorScanType.GW_ROUTER, errorBean.errCode))
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        super.onActiveSuccess(deviceBean)
                        scanInnerCallback.onDeviceRemoved(deviceBean)
                    }
                })
    }
}
