// Stand-in for the API of the icon-font service, found in the service registry under this class's
// name. Icon fonts come from the vendor's cloud, so no implementation is registered.
package com.tuya.smart.commonbiz.api.iconfont;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsIconFontService extends MallServiceApi {
    /** The icon names and their glyphs, as JSON. */
    public abstract String getIconFontNameMap();

    /** The typeface of the icon font. */
    public abstract android.graphics.Typeface getIconTypeface();

    /** The glyph of the named icon. */
    public abstract String getIconFontText(String iconName);

    /** The typeface of the icon font, as the classic home cards ask for it. */
    public abstract android.graphics.Typeface getTypeface();

    /** The glyph of the named icon, as the classic home cards ask for it. */
    public abstract String getIconFontContent(String iconName);
}
