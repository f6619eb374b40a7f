package unnamed

import android.graphics.Color

/** Blends two ARGB colours: each channel moves from the start colour (0) to the end colour (1). */
class ColorEvaluator {

    fun evaluate(fraction: Float, startColor: Int, endColor: Int): Int {
        fun mix(start: Int, end: Int) = (start + (end - start) * fraction).toInt()
        return Color.argb(
            mix(Color.alpha(startColor), Color.alpha(endColor)),
            mix(Color.red(startColor), Color.red(endColor)),
            mix(Color.green(startColor), Color.green(endColor)),
            mix(Color.blue(startColor), Color.blue(endColor)),
        )
    }
}
