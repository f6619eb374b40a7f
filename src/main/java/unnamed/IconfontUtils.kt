package unnamed

import android.widget.TextView
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object IconfontUtils {
    /**
     * @param textView TextView控件
     * @param iconfontStyle 字体样式
     * @param key 字体资源中对应的字符串
     */
    @JvmStatic
    @JvmOverloads
    fun setIconfont(textView: TextView, iconfontStyle: String?, key: String) {
        // The package prefix makes this call the top-level function instead of recursing into this
        // method.
        textView.setIconfont(iconfontStyle, key)
    }
}
