/*
 * Fetches a home's tariff configuration and passes its currency, or null, to a listener.
 * queryCountryCode sends the home id as a string to FamilyBusiness.getTariffConfig, with a
 * CountryCodeCallback that wraps the caller's listener. Each failure or success response calls the
 * listener exactly once.
 */
package com.tuya.smart.family

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import unnamed.FamilyBusiness

object WiserAddressManager {

    interface OnQueryCountryCodeListener {
        fun onCountryCodeResult(currency: String?)
    }

    fun queryCountryCode(context: Context, homeId: Long, listener: OnQueryCountryCodeListener) {
        val familyBusiness = FamilyBusiness()
        familyBusiness.getTariffConfig(homeId.toString(), CountryCodeCallback(listener))
    }

    class CountryCodeCallback(private val listener: OnQueryCountryCodeListener) : Business.ResultListener<JSONObject> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
            listener.onCountryCodeResult(null)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
            // A currency is reported only when the result's enable entry is Boolean true. A
            // missing result or any other enable value reports null.
            if (bizResult != null && bizResult["enable"] == true) {
                val currency = bizResult["currency"] as String?
                listener.onCountryCodeResult(currency)
            } else {
                listener.onCountryCodeResult(null)
            }
        }
    }
}
