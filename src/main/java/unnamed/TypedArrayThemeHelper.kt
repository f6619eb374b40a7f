/*
 * Replaces TypedArray getters for color, color state list, dimension and drawable. When
 * TyTheme.isDebug() is true, each getter reads the raw TypedValue at the index and resolves it
 * through ThemeColorResolver2 or the application's Resources. Otherwise, or when the index holds
 * no value, it calls the matching TypedArray method. Every getter follows the same order:
 * getValue, then TYPE_NULL, then type-specific resolution.
 */
package unnamed

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.tuya.smart.theme.TyTheme

/**
 * Description: 从 TypedArray 获取资源时，尝试使用 Theme 中的 xml 资源
 */
object TypedArrayThemeHelper {

    /**
     * @see android.content.res.TypedArray.getColor
     */
    @JvmStatic
    fun getThemedColor(typedArray: TypedArray, index: Int, defValue: Int): Int {
        if (TyTheme.isDebug()) {
            val value = TypedValue()
            // getValue returns false when the index has no value. The code then falls through to
            // typedArray.getColor, which returns defValue in that case.
            if (typedArray.getValue(index, value)) {
                // TYPE_NULL is an attribute explicitly set to @null, which maps to the caller's
                // default.
                if (value.type == TypedValue.TYPE_NULL) {
                    return defValue
                }
                // Takes the default color of the resolved list. A null result gives defValue.
                return ThemeColorResolver2.resolveColorStateList(MicroContext.getApplication(), value)?.defaultColor
                    ?: defValue
            }
        }
        return typedArray.getColor(index, defValue)
    }

    /**
     * @see android.content.res.TypedArray.getColorStateList
     */
    @JvmStatic
    fun getThemedColorStateList(typedArray: TypedArray, index: Int): ColorStateList? {
        if (TyTheme.isDebug()) {
            val value = TypedValue()
            if (typedArray.getValue(index, value)) {
                // Returned as is, so a null from the resolver is not replaced by the TypedArray
                // lookup below.
                return ThemeColorResolver2.resolveColorStateList(MicroContext.getApplication(), value)
            }
        }
        return typedArray.getColorStateList(index)
    }

    /**
     * @see android.content.res.TypedArray.getDimension
     */
    @JvmStatic
    fun getThemedDimension(typedArray: TypedArray, index: Int, defValue: Float): Float {
        if (TyTheme.isDebug()) {
            val value = TypedValue()
            if (typedArray.getValue(index, value)) {
                // Only TYPE_NULL and TYPE_DIMENSION are handled here; any other type falls through
                // to typedArray.getDimension.
                when (value.type) {
                    TypedValue.TYPE_NULL -> return defValue
                    TypedValue.TYPE_DIMENSION -> {
                        // resourceId 0 means the dimension is written inline and is converted with
                        // the application's display metrics. Otherwise it is looked up by id.
                        // Example: an inline 16dp at density 2.0 returns 32f.
                        return if (value.resourceId == 0) {
                            TypedValue.complexToDimension(
                                value.data,
                                MicroContext.getApplication().resources.displayMetrics
                            )
                        } else {
                            MicroContext.getApplication().resources.getDimension(value.resourceId)
                        }
                    }
                }
            }
        }
        return typedArray.getDimension(index, defValue)
    }

    /**
     * @see android.content.res.TypedArray.getDimensionPixelOffset
     */
    @JvmStatic
    fun getThemedDimensionPixelOffset(typedArray: TypedArray, index: Int, defValue: Int): Int {
        if (TyTheme.isDebug()) {
            val value = TypedValue()
            if (typedArray.getValue(index, value)) {
                when (value.type) {
                    TypedValue.TYPE_NULL -> return defValue
                    TypedValue.TYPE_DIMENSION -> {
                        // Same split as getThemedDimension. The pixel-offset conversion truncates:
                        // 1.5dp at density 3.0 is 4.5px, which gives 4.
                        return if (value.resourceId == 0) {
                            TypedValue.complexToDimensionPixelOffset(
                                value.data,
                                MicroContext.getApplication().resources.displayMetrics
                            )
                        } else {
                            MicroContext.getApplication().resources.getDimensionPixelOffset(value.resourceId)
                        }
                    }
                }
            }
        }
        return typedArray.getDimensionPixelOffset(index, defValue)
    }

    /**
     * @see android.content.res.TypedArray.getDimensionPixelSize
     */
    @JvmStatic
    fun getThemedDimensionPixelSize(typedArray: TypedArray, index: Int, defValue: Int): Int {
        if (TyTheme.isDebug()) {
            val value = TypedValue()
            if (typedArray.getValue(index, value)) {
                when (value.type) {
                    TypedValue.TYPE_NULL -> return defValue
                    TypedValue.TYPE_DIMENSION -> {
                        // The pixel-size conversion rounds instead of truncating and gives at
                        // least 1 for a nonzero value, so the 1.5dp at density 3.0 case gives 5
                        // here, not 4.
                        return if (value.resourceId == 0) {
                            TypedValue.complexToDimensionPixelSize(
                                value.data,
                                MicroContext.getApplication().resources.displayMetrics
                            )
                        } else {
                            MicroContext.getApplication().resources.getDimensionPixelSize(value.resourceId)
                        }
                    }
                }
            }
        }
        return typedArray.getDimensionPixelSize(index, defValue)
    }

    /**
     * @see android.content.res.TypedArray.getDrawable
     */
    @JvmStatic
    fun getThemedDrawable(typedArray: TypedArray, index: Int): Drawable? {
        if (TyTheme.isDebug()) {
            val value = TypedValue()
            if (typedArray.getValue(index, value)) {
                // Returned as is, so a null from the resolver is not replaced by
                // typedArray.getDrawable.
                return ThemeColorResolver2.resolveDrawable(MicroContext.getApplication(), value, null)
            }
        }
        return typedArray.getDrawable(index)
    }
}
