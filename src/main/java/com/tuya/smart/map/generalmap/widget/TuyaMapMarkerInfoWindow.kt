/*
 * A vertical map-marker bubble: a padded text view on a themed background drawable, with a rotated
 * square under it as the pointer. The info property reads and writes that text view's text. show
 * fades the window in from transparent, and hide takes it out of layout. Each of them returns at
 * once if the view is already in that state.
 */
package com.tuya.smart.map.generalmap.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.tuya.smart.map.generalmap.R
import com.tuya.smart.widget.TYTextView

import unnamed.ThemeColors
import unnamed.ThemeDimens

class TuyaMapMarkerInfoWindow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init, so after construction the safe calls in info always reach it.
     */
    private var infoView: TYTextView? = null

    var info: CharSequence?
        get() {
            return infoView?.text
        }
        set(value) {
            infoView?.text = value
        }

    init {
        // Through ViewCompat, elevation has an effect only on API levels that support it, and
        // older levels ignore it.
        ViewCompat.setElevation(this, resources.getDimension(ThemeDimens.dp_12))
        orientation = LinearLayout.VERTICAL
        setPadding(0, 0, 0, resources.getDimensionPixelSize(ThemeDimens.dp_8))

        infoView = TYTextView(context).apply {
            setBackgroundResource(R.drawable.ty_map_marker_info_background)
            minWidth = resources.getDimensionPixelSize(ThemeDimens.dp_50)
            val padding = resources.getDimensionPixelSize(ThemeDimens.ty_theme_dimen_p3)
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(context, ThemeColors.ty_theme_color_b3_n1))
            // Pixel units are used because getDimension already returns pixels, and the default sp
            // unit would scale the value a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(ThemeDimens.ty_theme_dimen_t4))
            layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        addView(infoView)

        // Rotated square drawn under the bubble as its pointer
        val arrow = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, ThemeColors.ty_theme_color_b3))
            val size = resources.getDimensionPixelSize(ThemeDimens.dp_15)
            layoutParams = LayoutParams(size, size).apply { gravity = Gravity.CENTER_HORIZONTAL }
            rotation = 45f
            // Shifts only where the square is drawn, not the space it takes in layout. Its top
            // corner then overlaps the bubble's bottom edge while its full slot stays reserved
            // below.
            translationY = -resources.getDimension(ThemeDimens.dp_8)
        }
        addView(arrow)
    }

    fun hide() {
        if (visibility == View.GONE) return

        visibility = View.GONE
    }

    fun show() {
        if (visibility == View.VISIBLE) return

        visibility = View.VISIBLE
        // Resets to transparent on each hide-to-show change, so every appearance fades in with the
        // animator's default duration.
        alpha = 0f
        animate()
                .alpha(1f)
                .start()
    }

}
