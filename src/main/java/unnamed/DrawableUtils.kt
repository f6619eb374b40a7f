package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object DrawableUtils {
    /** The drawable resource, or null without a context. */
    @JvmStatic
    fun getDrawable(context: Context?, resId: Int): Drawable? =
        if (context == null) null else ContextCompat.getDrawable(context, resId)
}
