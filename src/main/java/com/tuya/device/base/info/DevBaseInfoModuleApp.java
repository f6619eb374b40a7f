/*
 * Maps route keys to activity classes and opens the matching screen with the caller's extras. If
 * the key is unknown or the context is null, route does nothing. Otherwise the launch mode depends
 * on whether the context is an activity and on the request code.
 */
package com.tuya.device.base.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.device.base.info.activity.ConfigPositionActivity;
import com.tuya.device.base.info.activity.DevBaseInfoActivity;
import com.tuya.smart.tymodule_annotation.TYRouter;

import java.util.HashMap;
import java.util.Map;

import unnamed.ModuleApp;

@TYRouter
public class DevBaseInfoModuleApp extends ModuleApp {
    /**
     * Static table filled once when the class loads. A key that is not in it makes route return
     * without launching anything.
     */
    public static final Map<String, Class<? extends Activity>> activityRoutes = new HashMap<>();
    static {
        activityRoutes.put("dev_base_info", DevBaseInfoActivity.class);
        activityRoutes.put("dev_config_position", ConfigPositionActivity.class);
    }

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        Class<? extends Activity> targetClass = activityRoutes.get(uri);
        if (targetClass == null || context == null) return;

        Intent intent = new Intent(context, targetClass);
        intent.putExtras(bundle);

        // The platform requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
        // non-activity context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A result is requested only from an activity context and only for a positive code. A
        // requestCode of 0 or -1 falls through to a plain start.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

}
