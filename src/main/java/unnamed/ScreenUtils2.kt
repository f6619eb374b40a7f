package unnamed

import android.content.Context

/** Screen facts that layouts adapt to. */
object ScreenUtils2 {
    /** True when the device shows an on-screen navigation bar (the system's own setting). */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id != 0 && context.resources.getBoolean(id)
    }
}
