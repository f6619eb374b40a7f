/*
 * Wraps another drawable and draws it mirrored: upside down when orientation is 1, and left to
 * right for any other value. Size, opacity, level, alpha and color filter are passed through to
 * the wrapped drawable.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

public class FlipDrawable constructor(public var drawable: Drawable, var orientation: Int) : Drawable() {
    public companion object {}

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        when (orientation) {
            // Vertical flip
            1 -> {
                // Scaling by -1 about the canvas center keeps the image in place. On a 100x60
                // canvas the pivot is (50,30), so y=0 maps to 60.
                canvas.scale(1F, -1F, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
            }

            else -> {
                canvas.scale(-1F, 1F, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
            }
        }
        // The wrapped drawable is stretched over the whole canvas on every draw, not over this
        // drawable's own bounds.
        drawable.bounds = Rect(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        // Undoes the flip so that later drawing on the same canvas is not mirrored.
        canvas.restoreToCount(save)
    }

    override fun getIntrinsicHeight(): Int {
        return drawable.intrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return drawable.intrinsicWidth
    }

    override fun getOpacity(): Int {
        return drawable.opacity
    }

    override fun onLevelChange(level: Int): Boolean {
        drawable.level = level
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }
}
