/*
 * Converts a fixed set of icon codes into icon-font characters through Html.fromHtml and loads the
 * matching typeface; isIconContent lists the same four codes that convertIconContent maps.
 */
package unnamed

import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import androidx.core.content.res.ResourcesCompat

object IconFontHelper {

    /**
     * 将图标编码映射为对应的图标字体字符，未列出的编码以空内容解析
     * */
    fun convertIconContent(iconContent: String?): Spanned {
        return when (iconContent) {
            "&#59880" -> Html.fromHtml("&#xe601")
            "&#59702" -> Html.fromHtml("&#xe600")
            "&#60172" -> Html.fromHtml("&#xe604")
            "&#58895" -> Html.fromHtml("&#xe605")
            else -> Html.fromHtml("")
        }
    }

    /**
     * Must stay in step with the codes in convertIconContent; any other code falls through to its
     * empty result there.
     */
    fun isIconContent(iconContent: String): Boolean {
        return listOf("&#59880", "&#58895", "&#60172", "&#59702").contains(iconContent)
    }

    fun getIconTypeface(): Typeface? {
        return ResourcesCompat.getFont(
            ServiceLocator.getContext(),
            FontRes.wisericonfont
        )
    }

}
