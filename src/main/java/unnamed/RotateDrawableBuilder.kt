/*
 * Sets up and creates a RotateDrawable around the drawable held by the base builder. The defaults
 * give a full turn from 0 to 360 degrees around the center, with pivots read as fractions. Each
 * setter returns the builder for chaining, and build() copies the current values into a new
 * drawable.
 */
package unnamed

import android.graphics.drawable.RotateDrawable

class RotateDrawableBuilder : DrawableBuilder<RotateDrawableBuilder>() {
    private var fromDegrees: Float = 0f
    private var toDegrees: Float = 360f
    private var pivotX: Float = 0.5f
    private var pivotY: Float = 0.5f
    private var relative: Boolean = true

    fun setRelative(isRelative: Boolean): RotateDrawableBuilder {
        relative = isRelative
        return this
    }

    override fun build(): RotateDrawable {
        // Inside apply, bare names resolve to the RotateDrawable, so the builder's own fields are
        // read through this@RotateDrawableBuilder.
        return RotateDrawable().apply {
            setDrawable(this@RotateDrawableBuilder.drawable)
            fromDegrees = this@RotateDrawableBuilder.fromDegrees
            toDegrees = this@RotateDrawableBuilder.toDegrees
            // One flag drives both axes: when true, pivots are fractions, so 0.5 is the middle;
            // when false, they are pixels.
            setPivotXRelative(relative)
            setPivotYRelative(relative)
            pivotX = this@RotateDrawableBuilder.pivotX
            pivotY = this@RotateDrawableBuilder.pivotY
            // Drawable.setLevel() only reacts when the level changes, and a new drawable starts at
            // 0. Stepping to 1 and back forces the rotation to be computed for level 0, which is
            // fromDegrees.
            level = 1
            level = 0
        }
    }


    fun setDegrees(fromDegrees: Float, toDegrees: Float): RotateDrawableBuilder {
        this.fromDegrees = fromDegrees
        this.toDegrees = toDegrees
        return this
    }


    fun setFromDegrees(degree: Float): RotateDrawableBuilder {
        this.fromDegrees = degree
        return this
    }

    fun setPivot(pivotX: Float, pivotY: Float): RotateDrawableBuilder {
        this.pivotX = pivotX
        this.pivotY = pivotY
        return this
    }

    fun setPivotX(pivotX: Float): RotateDrawableBuilder {
        this.pivotX = pivotX
        return this
    }

    fun setPivotY(pivotY: Float): RotateDrawableBuilder {
        this.pivotY = pivotY
        return this
    }

    fun setToDegrees(degree: Float): RotateDrawableBuilder {
        this.toDegrees = degree
        return this
    }
}
