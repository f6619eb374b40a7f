// Stand-in for the UI kit's icon-font manager. The kit's icon font and its name-to-glyph table are
// not in the app: every icon name has no glyph (an empty text) and the typeface is the default one.
package com.tuya.smart.uibizcomponents.iconfonts

import android.content.Context
import android.graphics.Typeface

class IconFontManager private constructor() {
    fun getIconString(key: String?): String = ""

    fun getTypeface(): Typeface? = Typeface.DEFAULT

    companion object {
        private var instance: IconFontManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): IconFontManager = instance ?: IconFontManager().also { instance = it }
    }
}
