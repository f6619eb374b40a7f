package unnamed

import com.tuya.smart.alexa.authorize.api.AvsTokenService
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.speechpush.api.AlexaSystemService

/**
 * The app's side of the Alexa account: the locale Alexa speaks (kept in the preferences) and the
 * sign-out, which the Alexa authorization service performs.
 */
object AlexaAuthHelper {
    const val KEY_LOCALE = "alexa_locale"
    const val KEY_COUNTRY = "alexa_country_code"

    fun setLanguage(language: String?, countryCode: String?, callBack: AlexaSystemService.LanguageCallBack?) {
        if (language.isNullOrEmpty()) {
            callBack?.onFailure("INVALID_LANGUAGE", "No language given")
            return
        }
        PreferencesUtil.set(KEY_LOCALE, language)
        PreferencesUtil.set(KEY_COUNTRY, countryCode ?: "")
        callBack?.onSuccess(language)
    }

    /** Without an authorization service there is no Alexa account to sign out of. */
    fun signOut(languageCode: String?, callBack: AvsTokenService.SignOutCallBack) {
        val service = ServiceLocator.findService<AvsTokenService>(AvsTokenService::class.java.name)
        if (service == null) {
            callBack.onFailure("NO_ALEXA_SERVICE", "Alexa is not available")
            return
        }
        service.signOut(languageCode, callBack)
    }
}
