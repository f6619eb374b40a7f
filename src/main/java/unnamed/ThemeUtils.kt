package unnamed

/** Theme ids of the UI kit's widgets. */
object ThemeUtils {
    /** A theme id names a theme when it is not empty. */
    @JvmStatic
    fun isThemeIdValid(themeId: String?): Boolean = !themeId.isNullOrEmpty()
}
