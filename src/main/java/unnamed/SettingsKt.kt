package unnamed

import android.content.Context

private const val SETTINGS_NAME = "app_settings"

/**
 * A boolean setting of the app, or [default] when it was never stored.
 */
fun getBoolean(key: String, default: Boolean): Boolean =
    ServiceLocator.getApplication().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).getBoolean(key, default)
