/*
 * Decides whether the health center entry is available and, when it is, loads the product info
 * needed to open its panel. checkEntrance must run first: its callback stores the product ids and
 * starts fetchEntranceInfo, whose result fills productBean. gotoHealthCenter opens the panel only
 * once productBean is set and the network is up.
 */
package unnamed

import android.app.Activity
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.health.center.api.business.HealthCenterPanelInfoResultListener
import com.tuya.smart.homepage.health.center.api.business.HealthCenterResultListener
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.ProductBean

class HealthCenterManager {
    private val model: HealthCenterModel = HealthCenterModel()
    private val panelCallerService: AbsPanelCallerService? = ServiceLocator.getInstance().getService(
        AbsPanelCallerService::class.java.getName()
    )
    var productIds: String? = null
    var productBean: ProductBean? = null

    fun checkEntrance(listener: HealthCenterResultListener?) {
        // Reset before each check, so a negative or failed check leaves no old ids behind.
        productIds = ""
        model.b(object : HealthCenterResultListener {
            override fun a(entrance: Boolean, pId: String) {
                if (entrance) {
                    this@HealthCenterManager.productIds = pId
                    fetchEntranceInfo(pId)
                }
                // The caller is told in both cases, without waiting for the product info fetch
                // started above.
                listener?.a(entrance, pId)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(
                    TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage)
                )
                listener?.onError(errorCode, errorMessage)
            }
        })
    }

    private fun fetchEntranceInfo(productIds: String) {
        model.c(productIds, object : HealthCenterPanelInfoResultListener {
            override fun a(productBean: ProductBean) {
                this@HealthCenterManager.productBean = productBean
            }

            // Failures here are only logged; the caller of checkEntrance is not told.
            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(
                    TAG, String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMessage)
                )
            }
        })
    }

    fun gotoHealthCenter(context: Activity) {
        // The same network-failure toast appears when the product info has not loaded yet, not
        // only when offline.
        if ((productBean != null) && NetworkUtil.networkAvailable(context)) {
            productBean?.let {
                panelCallerService?.goUniversalPanel(
                    context,
                    productBean?.getUiInfo(),
                    productIds,
                    it.i18nTime,
                    null,
                    null
                )
            }
        } else {
            ToastUtil.shortToast(context, R.string.ty_network_request_fail_dialog_tip)
        }
    }

    companion object {
        private val TAG = HealthCenterManager::class.java.getSimpleName()
    }
}
