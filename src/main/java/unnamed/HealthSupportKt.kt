/*
 * Reports health support by passing the key "is_health_support" and the R.bool.is_health_support
 * resource value to getBoolean; isHealthSupported returns the same result.
 */
package unnamed

import com.tuya.smart.home.service.R

fun hasHealthSupportSetting(): Boolean {
    return getBoolean("is_health_support", ServiceLocator.getApplication().applicationContext.resources.getBoolean(R.bool.is_health_support))
}

fun isHealthSupported(): Boolean {
    return hasHealthSupportSetting()
}
