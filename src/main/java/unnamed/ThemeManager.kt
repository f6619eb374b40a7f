package unnamed

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatDelegate
import com.tuya.smart.api.tab.bar.ITabItemUi

object ThemeManager {
    @JvmStatic
    fun getInstance(): ThemeManager = this

    // ---- bottom tabs: the app's theme configures no tab icons or titles of its own, so tabs take
    // their bundled icons and their titles from the string resources "tab_title_<key>". ----

    /** A bottom-tab item in the theme's title colour. */
    fun createTabItemUi(context: Context): ITabItemUi = ThemedTabItemView(context)

    fun newTabItemUi(context: Context): ITabItemUi = createTabItemUi(context)

    /** The tab's title: the string "tab_title_<key>", or the key itself without one. */
    fun getTabTitle(context: Context, key: String): String {
        val id = context.resources.getIdentifier("tab_title_$key", "string", context.packageName)
        return if (id != 0) context.getString(id) else key
    }

    /** The theme's icon for the tab; null, as the theme has none, so the tab keeps its own. */
    fun getTabIcon(context: Context, key: String): Drawable? = null

    /** The size of a bundled tab icon (24dp). */
    val iconWidth: Int get() = (24 * MicroContext.getApplication().resources.displayMetrics.density).toInt()

    val iconHeight: Int get() = iconWidth

    /** The tabs' title colour, "#AARRGGBB". */
    fun getTitleColor(context: Context): String =
        String.format("#%08X", context.getColor(R.color.scene_tab_title))

    /** The tint of a bundled tab icon when its tab is not selected: the title colour. */
    fun getNormalColor(): Int = MicroContext.getApplication().getColor(R.color.scene_tab_title)

    /** The tint of a bundled tab icon when its tab is selected: the theme's main colour. */
    fun getSelectedColor(): Int = MicroContext.getApplication().getColor(R.color.ty_theme_color_m1)

    /**
     * With nothing saved the mode is 2, which is neither dark (1) nor follow-system (3), so the
     * default is light.
     */
    fun getSavedThemeMode(): Int {
        return IntPrefs.getIntValue(
            MicroContext.getApplication(), "ty_theme_current_mode", 2
        )
    }

    /**
     * Only uiMode is kept here; while it is null, dark state is read from the live application
     * configuration.
     */
    private var cachedConfiguration: Configuration? = null

    /**
     * 记录当前应用配置的 uiMode。
     */
    fun snapshotUiMode() {
        if (cachedConfiguration == null) cachedConfiguration = Configuration()
        cachedConfiguration?.uiMode = MicroContext.getApplication().resources.configuration.uiMode
    }

    /**
     * 是否为“跟随系统”.
     */
    fun isFollowSystem(): Boolean = getSavedThemeMode() == 3

    /**
     * 是否选择了“深色模式”（由存储值决定）。
     */
    fun isNightModeSelected(): Boolean = getSavedThemeMode() == 1

    /**
     * 当前是否深色（基于记录或当前 Application 配置）。
     */
    fun isDarkMode(): Boolean {
        return if (cachedConfiguration != null) {
            (cachedConfiguration!!.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        } else {
            (MicroContext.getApplication().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }

    /**
     * Returns true only when following the system and the whole uiMode changed, type bits
     * included. With a fixed choice it forces the night bits to match the saved mode and returns
     * false.
     */
    fun applyUiModeChange(newConfig: Configuration): Boolean {
        var needSync = false
        if (isFollowSystem()) {
            needSync = newConfig.uiMode != (if (cachedConfiguration != null) cachedConfiguration!!.uiMode else MicroContext.getApplication().resources.configuration.uiMode)
            if (needSync) {
                if (cachedConfiguration == null) cachedConfiguration = Configuration()
                cachedConfiguration?.uiMode = newConfig.uiMode
            }
        } else {
            val needed =
                if (isNightModeSelected()) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
            if ((newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) != needed) {
                // Clears the night bits, then sets the chosen ones, e.g. 0x21 (night yes) with
                // light saved gives (0x21 & ~0x30) | 0x10 = 0x11.
                newConfig.uiMode = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                    (if (isNightModeSelected()) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO)
                MicroContext.getApplication().resources.updateConfiguration(newConfig, null)
                if (cachedConfiguration == null) cachedConfiguration = Configuration()
                cachedConfiguration?.uiMode = newConfig.uiMode
            }
        }
        return needSync
    }

    /**
     * 设置主题模式并持久化。 mode 取值：1 深色，3 跟随系统，其他为浅色
     */
    fun setThemeMode(mode: Int) {
        when (mode) {
            1 -> {
                ThemeStyleManager.instance.setAutoNight(false)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

            3 -> {
                // setAutoNight gets false for dark, true for light, and the inverse of the current
                // dark state when following the system.
                ThemeStyleManager.instance.setAutoNight(!isDarkMode())
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }

            else -> {
                ThemeStyleManager.instance.setAutoNight(true)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
        // 同步应用资源配置中的夜间模式
        val needNight = if (mode == 3) {
            // In follow-system mode the cached snapshot, if any, takes precedence over the live
            // configuration.
            isDarkMode()
        } else {
            mode == 1
        }
        applyNightMode(needNight)
        // The mode is saved last, after the configuration has been applied.
        IntPrefs.setIntValue(MicroContext.getApplication(), "ty_theme_current_mode", mode)
    }

    /**
     * Only the night bits change; the other uiMode bits are kept. The cached snapshot is not
     * updated here.
     */
    fun applyNightMode(on: Boolean) {
        val dm = MicroContext.getApplication().resources.displayMetrics
        val cfg: Configuration = MicroContext.getApplication().resources.configuration
        cfg.uiMode = (if (on) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO) or
            (cfg.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        MicroContext.getApplication().resources.updateConfiguration(cfg, dm)
    }
}
