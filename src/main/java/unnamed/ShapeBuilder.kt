package unnamed

import android.graphics.drawable.GradientDrawable

/** Builds a plain shape drawable: shape, fill, corner radius and stroke (pixels). */
class ShapeBuilder {
    private val drawable = GradientDrawable()
    private var strokeWidth = 0
    private var strokeColor = 0

    fun shape(shape: Int) = apply { drawable.shape = shape }

    fun solidColor(color: Int) = apply { drawable.setColor(color) }

    fun cornerRadius(radius: Int) = apply { drawable.cornerRadius = radius.toFloat() }

    fun strokeColor(color: Int) = apply { strokeColor = color }

    fun strokeWidth(width: Int) = apply { strokeWidth = width }

    fun build(): GradientDrawable {
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor)
        }
        return drawable
    }
}
