/*
 * Route handler for the mode-selection screen: a null context, or any path other than
 * config_mode_select, is ignored and nothing starts.
 */
package com.tuya.smart.activator.device.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.tymodule_annotation.TYRouter;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseRouteApp;

@TYRouter
public class DeviceListApp extends BaseRouteApp {
    public static final Map<String, Class<? extends Activity>> activityRoutes = new HashMap<>();

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        if (context == null) {
            return;
        }
        if ("config_mode_select".equals(path)) {
            // linkMode is read from the bundle, or 0 when absent, and passed with a false flag to
            // the screen's static starter.
            int linkMode = bundle.getInt("linkMode");
            ModeSelectionActivity.Companion.start(context, linkMode, false);
        }
    }
}
