/*
 * Chainable builder: setColor returns the same builder, and each build call creates a new
 * ColorDrawable from the last color set.
 */
package unnamed

import android.graphics.drawable.ColorDrawable

import androidx.annotation.ColorInt

class ColorDrawableBuilder {
    @ColorInt
    private var color = 0

    fun setColor(@ColorInt color: Int): ColorDrawableBuilder {
        this.color = color
        return this
    }

    fun build(): ColorDrawable {
        return ColorDrawable(color)
    }
}
