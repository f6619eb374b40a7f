package unnamed

import android.content.Context
import android.view.View

/** Which guide masks the user has closed, by their anchor view's tag, kept in the preferences. */
object GuideRecorder {
    private const val PREFS = "home_guide_shown"

    fun isShown(context: Context, view: View?): Boolean {
        val tag = view?.tag as? String ?: return false
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(tag, false)
    }

    fun record(context: Context, view: View?) {
        val tag = view?.tag as? String ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(tag, true).apply()
    }
}
