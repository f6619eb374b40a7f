package unnamed

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.graphics.drawable.DrawableCompat

/** The drawable wrapped so that it takes a tint on every API level. */
fun Drawable.wrap(): Drawable = DrawableCompat.wrap(this)

fun Drawable.tint(color: Int) = DrawableCompat.setTint(this, color)

/** Dark status-bar icons (for a light bar) when dark is true, light icons otherwise. */
fun Window.setStatusBarDarkMode(dark: Boolean) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
    val flags = decorView.systemUiVisibility
    decorView.systemUiVisibility = if (dark) {
        flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
