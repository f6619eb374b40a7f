/*
 * Resolves the default user icon drawable by name in the app package; getIdentifier returns 0 if
 * it is absent.
 */
package unnamed

import androidx.annotation.DrawableRes
import com.tuya.smart.sdk.TuyaSdk

object PersonalIconProvider {
    @DrawableRes
    fun getDefaultUserIconRes(): Int = TuyaSdk.getApplication().run {
        resources.getIdentifier("personal_user_icon_default", "drawable", packageName)
    }
}
