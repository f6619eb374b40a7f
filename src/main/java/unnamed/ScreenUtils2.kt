package unnamed

import android.app.Application
import android.content.Context

/** Screen facts that layouts adapt to. */
object ScreenUtils2 {
    /** True when the device shows an on-screen navigation bar (the system's own setting). */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id != 0 && context.resources.getBoolean(id)
    }

    /** The bar that stands in for the status bar above a screen's content is left out where there is no status bar. */
    @JvmStatic
    fun shouldHideTopBar(application: Application): Boolean {
        return PadLayoutUtils.getStatusBarHeight(application) == 0
    }
}
