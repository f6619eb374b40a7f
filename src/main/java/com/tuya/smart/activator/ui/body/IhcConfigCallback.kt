/*
 * Listens for the Boolean result of a Business network request; neither the success nor the
 * failure callback changes any state or notifies a caller.
 */
package com.tuya.smart.activator.ui.body

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class IhcConfigCallback : Business.ResultListener<Boolean> {
    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
        "saveIHCActivatorConfig onFailure ${bizResponse?.errorMsg}"
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
    }
}
