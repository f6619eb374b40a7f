package unnamed

import com.tuya.smart.sdk.TuyaSdk

/** Reads a string resource of the app where no screen is at hand. */
object StringResolver {
    @JvmStatic
    fun resolve(resId: Int): String = TuyaSdk.getApplication().getString(resId)
}
