/*
 * Base for helpers that round a view's corners: reads radii from XML attributes through the view's
 * context and passes them to applyRadii.
 */
package unnamed

import android.util.AttributeSet
import android.view.View
import com.tuya.smart.uicommoncomponents.api.ITYCommonRoundCorner

abstract class RoundCornerHelper(val targetView: View) : ITYCommonRoundCorner {

    fun parseAttrs(attrs: AttributeSet, defaultRadius: Float = 0f) {
        val typedArray = targetView.context.obtainStyledAttributes(
            attrs,
            CommonComponentsAttrs.TYCommonComponents,
        )
        // Each corner attribute falls back to this radius, which in turn falls back to
        // defaultRadius; e.g. radius 8 with only top-left set to 4 gives [4, 8, 8, 8], ordered
        // top-left, top-right, bottom-right, bottom-left.
        val radius = typedArray.getDimension(
            CommonComponentsAttrs.TYCommonComponents_ty_common_radius,
            defaultRadius,
        )
        applyRadii(
            floatArrayOf(
                typedArray.getDimension(
                    CommonComponentsAttrs.TYCommonComponents_ty_common_top_left_radius,
                    radius,
                ),
                typedArray.getDimension(
                    CommonComponentsAttrs.TYCommonComponents_ty_common_top_right_radius,
                    radius,
                ),
                typedArray.getDimension(
                    CommonComponentsAttrs.TYCommonComponents_ty_common_bottom_right_radius,
                    radius,
                ),
                typedArray.getDimension(
                    CommonComponentsAttrs.TYCommonComponents_ty_common_bottom_left_radius,
                    radius,
                ),
            ),
            0
        )
        // Recycled only after every value is read, since a recycled TypedArray may not be used
        // again.
        typedArray.recycle()
    }
}
