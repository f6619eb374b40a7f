package unnamed

import com.tuya.smart.home.sdk.TuyaHomeSdk

/** The signed-in user's country (phone) code, e.g. "61"; empty when nobody is signed in. */
object CountryCodeProvider {
    @JvmStatic
    fun getCountryCode(): String = TuyaHomeSdk.getUserInstance().user?.phoneCode ?: ""
}
