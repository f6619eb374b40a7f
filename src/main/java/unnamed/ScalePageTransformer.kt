/*
 * Scales and fades ViewPager2 pages by their offset from the center, using the tent curve from
 * transformValue.
 */
package unnamed

import android.util.Log
import android.view.View

import androidx.viewpager2.widget.ViewPager2

class ScalePageTransformer : ViewPager2.PageTransformer {
    private val minScale = SCALE_MIN
    private val maxScale = SCALE_MAX

    override fun transformPage(page: View, position: Float) {
        val viewHeight = page.height.toFloat()

        var scaelValue=transformValue(position);

        Log.e("scaelValue1", position.toString())
        Log.e("scaelValue", scaelValue.toString())
        page.scaleX = scaelValue
        page.scaleY = scaelValue
        // Maps scale into alpha over the range 0.7..1; with the current constants alpha equals
        // scale, so position 0.5 gives 0.85 for both.
        page.alpha = 0.7f+(scaelValue-0.7f)/(maxScale - minScale)*(1f-0.7f)
    }

    /**
     * Scales linearly from [minScale] at the edges to [maxScale] at the center.
     */
    private fun transformValue(position: Float):Float{
        val x = if (position < -1) -1f else if (position > 1) 1f else position
        // factor is 1 - |x|: 1 at the center and 0 at either neighbor slot or beyond.
        val factor = if (x < 0) 1 + x else 1 - x
        return minScale + factor * ((maxScale - minScale) / 1)
    }

    companion object {
        private val SCALE_MIN = 0.7f
        private val SCALE_MAX = 1.0f
    }
}
