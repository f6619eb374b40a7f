package unnamed

import com.tuya.smart.sdk.TuyaSdk

/** The security module's settings store: shared preferences named "security". */
class SecurityPreferences private constructor() {
    private val storage by lazy { SpPreferences(TuyaSdk.getApplication(), "security") }

    fun storage() = storage

    companion object {
        val instance by lazy { SecurityPreferences() }
    }
}
