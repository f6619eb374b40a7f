package unnamed

import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * Rounded corners and fill colour of a view's background, as TYCommonCell sets them: radii in dp,
 * or from the view's TYCommonComponents attributes. The drawing is CornerRadiusHelper's.
 */
class TYCornerDelegate(view: View) {
    private val helper = CornerRadiusHelper(view)

    var radii: FloatArray = FloatArray(4)
        set(value) {
            field = value
            helper.setRadii(value)
        }

    var radius: Float = 0f
        set(value) {
            field = value
            helper.setRadius(value)
        }

    fun setFillColor(@ColorInt color: Int) = helper.setColor(color)

    fun setFillColor(colors: ColorStateList) = helper.setFillColor(colors)

    fun attachRadiusFromAttr(attrs: AttributeSet) = helper.parseAttrs(attrs)
}
