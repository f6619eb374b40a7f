// Stand-in for the UI components library's icon-font manager: the icon fonts it serves are
// downloaded from the vendor's cloud, which is not rebuilt, so it holds no font: no typeface and
// no glyph for any style or key.
package com.tuya.smart.uibizcomponents.iconfonts;

import android.content.Context;
import android.graphics.Typeface;

public final class IconfontManager {
    private static final IconfontManager INSTANCE = new IconfontManager();

    private IconfontManager() {
    }

    public static IconfontManager getInstance(Context context) {
        return INSTANCE;
    }

    public Typeface getTypeface(String style) {
        return null;
    }

    public String getIconText(String style, String key) {
        return "";
    }
}
