// Stand-in for the mini-app core library's app config (outside code): a mini-app's app.json, its
// window defaults, its pages by path and its tab bar.
package com.tuya.smart.gzlminiapp.core.config

class MiniAppAppConfig {
    private var windowConfig: MiniAppWindowConfig? = null
    val pages: MutableMap<String, MiniAppPageConfig> = LinkedHashMap()
    private var tabBar: MiniAppTabBarConfig? = null

    fun getWindowConfig() = windowConfig
    fun setWindowConfig(config: MiniAppWindowConfig?) { windowConfig = config }
    fun getPageConfigs(): Map<String, MiniAppPageConfig> = pages
    /** The entry page: the first page that app.json lists. */
    fun getEntryPagePath(): String? = pages.keys.firstOrNull()
    fun tabBarConfig() = tabBar
    fun setTabBarConfig(config: MiniAppTabBarConfig?) { tabBar = config }
}
