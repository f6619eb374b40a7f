package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import java.io.File

/** Tab bar icons of a mini-app: image files named relative to its unpacked package. */
object IconLoader {
    /** The icon at the path in the mini-app's package, or null when there is no such image. */
    @JvmStatic
    fun loadIcon(context: Context, iconPath: String?, miniAppId: String?, bundlePath: String?): Drawable? {
        if (iconPath.isNullOrEmpty()) return null
        val file = if (bundlePath.isNullOrEmpty()) File(iconPath) else File(bundlePath, iconPath.trimStart('/'))
        if (!file.isFile) return null
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
        return BitmapDrawable(context.resources, bitmap)
    }

    /** The selected icon while the tab is checked, the plain one otherwise. */
    @JvmStatic
    fun loadTabIcon(context: Context, iconPath: String?, selectedIconPath: String?, miniAppId: String?, bundlePath: String?): Drawable? {
        val icon = loadIcon(context, iconPath, miniAppId, bundlePath) ?: return null
        val selected = loadIcon(context, selectedIconPath, miniAppId, bundlePath) ?: icon
        return stateDrawable(selected, icon)
    }

    /** Like loadTabIcon with the icons tinted in the tab bar's colours. */
    @JvmStatic
    fun createStateDrawable(color: Int, selectedColor: Int, icon: Drawable?, selectedIcon: Drawable?): Drawable? {
        if (icon == null) return null
        val plain = icon.mutate().also { it.setColorFilter(color, PorterDuff.Mode.SRC_IN) }
        val selected = (selectedIcon ?: icon.constantState?.newDrawable() ?: icon).mutate()
            .also { it.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN) }
        return stateDrawable(selected, plain)
    }

    private fun stateDrawable(selected: Drawable, plain: Drawable): Drawable {
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_checked), selected)
        drawable.addState(intArrayOf(android.R.attr.state_selected), selected)
        drawable.addState(intArrayOf(), plain)
        return drawable
    }
}
