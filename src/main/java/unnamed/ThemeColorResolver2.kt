package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** Resolves a raw attribute value (a colour, or a reference to a colour or drawable resource) against the app's resources. */
object ThemeColorResolver2 {
    private fun isColor(value: TypedValue) =
        value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT

    /** The colour list of the value, or null when it is neither a colour nor a resource. */
    fun resolveColorStateList(context: Context, value: TypedValue): ColorStateList? = when {
        isColor(value) -> ColorStateList.valueOf(value.data)
        value.resourceId != 0 -> ContextCompat.getColorStateList(context, value.resourceId)
        else -> null
    }

    /** The drawable of the value (a plain colour gives a colour drawable), or null. */
    fun resolveDrawable(context: Context, value: TypedValue, theme: Resources.Theme?): Drawable? = when {
        isColor(value) -> ColorDrawable(value.data)
        value.resourceId != 0 -> context.resources.getDrawable(value.resourceId, theme)
        else -> null
    }
}
