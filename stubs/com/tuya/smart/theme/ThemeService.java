// Stand-in for the theme module's service (outside code), registered under AbsThemeService: keeps
// the theme callbacks and tells them when TyTheme's mode turns the app dark or light.
package com.tuya.smart.theme;

import com.tuya.smart.theme.api.AbsThemeService;
import com.tuya.smart.theme.api.ThemeCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThemeService extends AbsThemeService {
    private static final List<ThemeCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    @Override
    public void addThemeCallback(ThemeCallback callback) {
        CALLBACKS.add(callback);
    }

    static void modeChanged(boolean dark) {
        for (ThemeCallback callback : CALLBACKS) {
            callback.onThemeChanged(dark);
        }
    }
}
