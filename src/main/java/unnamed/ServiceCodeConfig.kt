/*
 * Reports whether binding by service code is allowed. The value is the inverse of a stored flag,
 * read on each access, whose default comes from a boolean resource.
 */
package unnamed

import android.content.Context
import com.tuya.smart.sdk.TuyaSdk

object ServiceCodeConfig {

    val isServiceCodeBindAllowed: Boolean
        get() {
            val application: Context = TuyaSdk.getApplication()
            return !ConfigStore.getBoolean(
                "isCloseSkipServiceCodeDefaultBind",
                application.resources.getBoolean(ServiceCodeResources.isCloseSkipServiceCodeDefaultBind)
            )
        }

}
