package unnamed

/**
 * The UI kit's style state that the theme mode hands its choice to: autoNight is false while the
 * dark style is chosen, true while the light one is.
 */
class ThemeStyleManager private constructor() {
    private var autoNight: Boolean = true

    fun setAutoNight(autoNight: Boolean) {
        this.autoNight = autoNight
    }

    fun isAutoNight(): Boolean = autoNight

    companion object {
        @JvmStatic
        val instance: ThemeStyleManager by lazy { ThemeStyleManager() }
    }
}
