/*
 * Builds a FlipDrawable around the inherited drawable, which must be set before build, using an
 * orientation that defaults to 0 and is set through chained calls.
 */
package unnamed

import android.graphics.drawable.Drawable

class OrientedDrawableBuilder : DrawableBuilder<OrientedDrawableBuilder>() {
    private var orientation = 0

    override fun build(): Drawable {
        return FlipDrawable(drawable!!, orientation)
    }

    fun setOrientation(orientation: Int): OrientedDrawableBuilder {
        this.orientation = orientation
        return this
    }
}
