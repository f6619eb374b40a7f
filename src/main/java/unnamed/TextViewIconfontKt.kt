/*
 * Sets an icon-font glyph on a TextView. It resolves the style, applies the typeface from
 * IconfontManager if one is found, and always sets the glyph text for key.
 */
package unnamed

import android.widget.TextView
import com.tuya.smart.uibizcomponents.iconfonts.IconfontManager

@JvmOverloads
fun TextView.setIconfont(iconfontStyle: String? = null, key: String) {
    // Fall back to the style declared in the application's meta-data
    val tmpStyle = if (iconfontStyle.isNullOrEmpty()) {
        // This is null when the app has no meta-data bundle or no such key, and that null is
        // passed on to IconfontManager.
        context.applicationInfo.metaData?.getString("TUYA_ICONFONT_STYLE")
    } else {
        iconfontStyle
    }
    IconfontManager.getInstance(context).getTypeface(tmpStyle)?.let {
        typeface = it
    }
    text = IconfontManager.getInstance(context).getIconText(tmpStyle, key)
}
