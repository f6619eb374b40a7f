/*
 * Tints drawables through DrawableCompat: tint turns one color into a ColorStateList and passes it
 * to applyTint, which wraps the drawable, then sets the mode and then the list.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTinter {

    /** A drawable that takes a tint (DrawableCompat's wrapper). */
    @JvmStatic
    fun wrap(drawable: Drawable): Drawable = DrawableCompat.wrap(drawable)

    @JvmStatic
    fun setTint(drawable: Drawable, @ColorInt tintColor: Int) = DrawableCompat.setTint(drawable, tintColor)

    fun tint(
        drawable: Drawable,
        @ColorInt tintColor: Int,
    ): Drawable? {
        // The single-color list applies in every state, and SRC_IN keeps the drawable's alpha
        // shape but replaces its colors with the tint.
        return applyTint(drawable, ColorStateList.valueOf(tintColor), PorterDuff.Mode.SRC_IN)
    }

    fun applyTint(
        drawable: Drawable,
        tintColors: ColorStateList?,
        tintMode: PorterDuff.Mode
    ): Drawable? {
        // mutate keeps the tint from reaching other drawables that share the same constant state.
        val wrappedDrawable = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTintMode(wrappedDrawable, tintMode)
        DrawableCompat.setTintList(wrappedDrawable, tintColors)
        return wrappedDrawable
    }
}
