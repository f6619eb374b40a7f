// Stand-in for the UI kit's icon-font manager. The kit's icon font and its name-to-glyph table are
// not in the app: every icon name has no glyph (an empty text) and the typeface is the default one.
package com.tuya.smart.uibizcomponents.iconfonts;

import android.content.Context;
import android.graphics.Typeface;

public final class IconFontManager {
    private static IconFontManager instance;

    private IconFontManager() {
    }

    public static synchronized IconFontManager getInstance(Context context) {
        if (instance == null) {
            instance = new IconFontManager();
        }
        return instance;
    }

    public String getIconString(String key) {
        return "";
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }
}
