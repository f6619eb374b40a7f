// Stand-in for the theme service's listener (outside code): told when the app turns dark or light.
package com.tuya.smart.theme.api;

public interface ThemeCallback {
    void onThemeChanged(boolean isDark);
}
