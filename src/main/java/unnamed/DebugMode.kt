package unnamed

import com.tuya.smart.gzlminiapp.core.app.MiniApp

/** Trial (preview) mode of a mini-app, kept per mini-app id in the framework's settings; the container's texts. */
object DebugMode {
    private fun key(miniAppId: String?) = "miniapp_debug_$miniAppId"

    @JvmStatic
    fun isEnabled(miniAppId: String?): Boolean = miniAppId != null && MiniAppPreferences.getInt(key(miniAppId)) == 1

    /** A text of the mini-app container by its i18n key: the app's string of that name, else the key. */
    @JvmStatic
    fun getI18nString(miniApp: MiniApp?, key: String): String {
        val context = ServiceLocator.getAppContext() ?: return key
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id == 0) key else context.getString(id)
    }

    /** The mini-app's name, empty when it is unknown. */
    @JvmStatic
    fun getAppName(miniApp: MiniApp?): String = miniApp?.getMiniAppInfo()?.miniProgramName ?: ""

    /** Drops the preview packages and the cached mini-app data. */
    @JvmStatic
    fun clearCache() = MiniAppCacheManager.clearAll2()

    /** Drops the framework's settings. */
    @JvmStatic
    fun clearStorage() = MiniAppPreferences.clear()

    /** The mini-apps run from the debug tool's server. */
    @JvmStatic
    fun isDebug(): Boolean = DebugScripts.isOnlineMode()

    @JvmStatic
    fun disable(miniAppId: String?) {
        if (miniAppId != null) MiniAppPreferences.remove(key(miniAppId))
    }
}
