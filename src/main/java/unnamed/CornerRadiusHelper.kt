/*
 * Gives a view a GradientDrawable background with one fill and four corner radii. Every setter
 * stores its value and then rebuilds the background, so a color change keeps the radii and a
 * radius change keeps the fill. Radii are given as four corner values and expanded into the eight
 * values the drawable needs.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt

/**
 * Apply {@link GradientDrawable} drawable, so you can apply solid color and radius.
 */
class CornerRadiusHelper(view: View) : RoundCornerHelper(view) {

    /**
     * Four corner radii in pixels, already converted from the caller's unit.
     */
    private var radii = FloatArray(4)

    @ColorInt
    private var color: Int = 0
    private var fillColor: ColorStateList = ColorStateList.valueOf(0)

    /**
     * Converts each given radius to pixels with the view's display metrics. Missing entries become
     * 0 and extra entries are ignored. For example, setRadius(8f) at density 2 stores 16px for
     * every corner.
     */
    override fun applyRadii(radii: FloatArray, unit: Int) {
        val filledRadius: Int = this.radii.size
        for (i in 0 until filledRadius) {
            if (i < radii.size) {
                this.radii[i] = TypedValue.applyDimension(unit, radii[i], targetView.resources.displayMetrics)
            } else {
                this.radii[i] = 0f
            }
        }
        applyBackground()
    }

    fun setColor(@ColorInt color: Int) {
        this.color = color
        setFillColor(ColorStateList.valueOf(color))
    }

    fun setFillColor(color: ColorStateList) {
        this.fillColor = color
        applyBackground()
    }

    fun setRadii(radii: FloatArray) {
        applyRadii(radii, TypedValue.COMPLEX_UNIT_DIP)
    }

    fun setRadius(radius: Float) {
        setRadiusWithUnit(radius, TypedValue.COMPLEX_UNIT_DIP)
    }

    fun setRadiusWithUnit(radius: Float, unit: Int) {
        applyRadii(floatArrayOf(radius, radius, radius, radius), unit)
    }

    private fun applyBackground() {
        // An existing GradientDrawable is reused, so its other settings survive. Any other kind of
        // background is replaced by a new drawable.
        val drawable =
            if (targetView.background is GradientDrawable) targetView.background as GradientDrawable else GradientDrawable()
        drawable.setColor(fillColor)

        // Each corner fills one x,y pair, because index / 2 maps indexes 0 and 1 to corner 0,
        // indexes 2 and 3 to corner 1, and so on.
        val expandedRadii = FloatArray(8).also { radiiArray ->
            radiiArray.forEachIndexed { index, _ ->
                radiiArray[index] = radii[index / 2]
            }
        }
        drawable.cornerRadii = expandedRadii
        targetView.background = drawable
    }
}
