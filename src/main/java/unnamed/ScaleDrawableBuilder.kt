/*
 * Builds a ScaleDrawable from the base builder's drawable, with centered gravity and zero scale
 * unless the chained setters change them, then applies the chosen level.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.ScaleDrawable
import android.view.Gravity

class ScaleDrawableBuilder : DrawableBuilder<ScaleDrawableBuilder>() {
    private var gravity = Gravity.CENTER
    private var scaleX = 0f
    private var scaleY = 0f
    /**
     * Levels run from 0 to 10000; the default 10000 is the maximum, where the drawable shows at
     * full size whatever the scale factors.
     */
    private var level = 10000
    override fun build(): Drawable {
        val drawable = ScaleDrawable(drawable, gravity, scaleX, scaleY)
        // Set after construction because the ScaleDrawable constructor takes no level.
        drawable.level = level
        return drawable
    }

    fun setLevel(level: Int): ScaleDrawableBuilder {
        this.level = level
        return this
    }

    fun setGravity(gravity: Int): ScaleDrawableBuilder {
        this.gravity = gravity
        return this
    }

    fun setScaleY(scaleY: Float): ScaleDrawableBuilder {
        this.scaleY = scaleY
        return this
    }

    fun setScaleX(scaleX: Float): ScaleDrawableBuilder {
        this.scaleX = scaleX
        return this
    }
}
