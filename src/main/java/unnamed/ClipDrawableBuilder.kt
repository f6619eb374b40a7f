/*
 * Builds a ClipDrawable around the drawable held by the base builder, with gravity 0 and
 * horizontal clipping unless the chained setters change them.
 */
package unnamed

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable

class ClipDrawableBuilder : DrawableBuilder<ClipDrawableBuilder>() {
    private var gravity = 0
    private var orientation = ClipDrawable.HORIZONTAL
    override fun build(): Drawable {
        // Throws if no drawable was set before build.
        return ClipDrawable(drawable!!, gravity, orientation)
    }

    fun setOrientation(orientation: Int): ClipDrawableBuilder {
        this.orientation = orientation
        return this
    }

    fun setGravity(gravity: Int): ClipDrawableBuilder {
        this.gravity = gravity
        return this
    }
}
