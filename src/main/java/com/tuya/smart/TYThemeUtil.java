package com.tuya.smart;

import android.content.Context;

/** Theme helpers of the UI kit: dp to pixels on the screen's density. */
public final class TYThemeUtil {
    private TYThemeUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
