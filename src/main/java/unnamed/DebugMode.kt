package unnamed

/** Trial (preview) mode of a mini-app, kept per mini-app id in the framework's settings. */
object DebugMode {
    private fun key(miniAppId: String?) = "miniapp_debug_$miniAppId"

    @JvmStatic
    fun isEnabled(miniAppId: String?): Boolean = miniAppId != null && MiniAppPreferences.getInt(key(miniAppId)) == 1

    @JvmStatic
    fun disable(miniAppId: String?) {
        if (miniAppId != null) MiniAppPreferences.remove(key(miniAppId))
    }
}
