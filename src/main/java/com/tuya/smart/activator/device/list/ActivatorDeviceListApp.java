/*
 * Routes navigation requests, identified by a path string, to screens in the device-activator
 * flow. route() first looks the path up in a static path-to-activity map. When the path is
 * registered, it starts that activity with the caller's bundle as extras. Unregistered paths fall
 * through to a switch that builds intents by hand for the AP-mode and install-code screens. Every
 * launch adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android requires
 * a new task when an activity is started from a non-Activity context.
 */
package com.tuya.smart.activator.device.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tymodule_annotation.TYRouter;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseRouteApp;

@TYRouter
public class ActivatorDeviceListApp extends BaseRouteApp {
    /**
     * Lookup table that route() checks first, keyed by path, so a path found here takes precedence
     * over the hard-coded switch cases below.
     */
    public static final Map<String, Class<? extends Activity>> activityRoutes = new HashMap<>();

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        if (context == null) {
            return;
        }
        // The Wifi helper is initialised with the application context on every call, whichever
        // path is requested.
        Wifi.INSTANCE.init(TuyaSdk.getApplication());
        Class<? extends Activity> className = activityRoutes.get(path);
        if (className != null) {
            Intent intent = new Intent(context, className);
            intent.putExtras(bundle);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result is requested only when the caller is an Activity and requestCode is
            // positive. A zero or negative code, or a non-Activity context, falls back to a plain
            // start.
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            // Unregistered paths that match neither case start nothing.
            switch (path) {
                case "config_ap_model":
                    // The caller's bundle is not forwarded here; the screen always receives
                    // linkMode 2, and no result is requested.
                    Intent intent = new Intent(context, ApModeWifiShowActivity.class);
                    intent.putExtra("linkMode", 2);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    break;
                case "install_code_add_device":
                    bundle.getInt("extra_device_config_type", 4096);
                    String pid = bundle.getString("pid");
                    Intent installCodeIntent;
                    // The pid selects one of two sensor guide screens; any other pid, including a
                    // missing one, opens the generic install-code screen.
                    if ("pmt9jkfw".equals(pid)) {//MotionSensor
                        installCodeIntent = new Intent(context, MotionSensorGuideActivity.class);
                    } else if ("jdknwriz".equals(pid)) {//DoorSensor
                        installCodeIntent = new Intent(context, DoorSensorGuideActivity.class);
                    } else {
                        installCodeIntent = new Intent(context, InstallCodeAddDeviceActivity.class);
                    }
                    // Only the config type and device id are copied from the bundle; getInt
                    // without a default yields 0 when the key is absent.
                    installCodeIntent.putExtra("extra_device_config_type", bundle.getInt("extra_device_config_type"));
                    installCodeIntent.putExtra("devid", bundle.getString("devid"));
                    if (!(context instanceof Activity)) {
                        installCodeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(installCodeIntent);
                    break;
            }
        }
    }
}
