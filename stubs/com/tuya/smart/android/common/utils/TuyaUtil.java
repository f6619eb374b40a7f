// Stand-in for the vendor SDK's common utilities (outside code): only the members the app calls.
package com.tuya.smart.android.common.utils;

import android.content.Context;

public final class TuyaUtil {
    private TuyaUtil() {
    }

    /** The language of the app's texts, such as "en". */
    public static String getLang(Context context) {
        return TyCommonUtil.getLang(context);
    }

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The phone's country as a lower-case region key ("us"), or the given default when it has none. */
    public static String getCountryCode(Context context, String defaultCode) {
        String region = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return region == null || region.isEmpty() ? defaultCode : region.toLowerCase(java.util.Locale.ROOT);
    }
}
