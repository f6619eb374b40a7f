// Stand-in for the theme service's listener (outside code): told when the app turns dark or light,
// and when an activity's theme changes (the stand-in service tells no activity changes).
package com.tuya.smart.theme.api;

import android.app.Activity;

public interface ThemeCallback {
    void onThemeChanged(boolean isDark);

    default void onActivityThemeChanged(Activity activity, boolean isHorizontal) {
    }
}
