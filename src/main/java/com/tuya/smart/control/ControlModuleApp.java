/*
 * Routes string URL keys to this module's activities: a static table maps each key to an activity
 * class, and route builds an intent carrying the given bundle and starts that activity. Unknown
 * keys or a null context start nothing.
 */
package com.tuya.smart.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.control.activity.DevLinkActivity;
import com.tuya.smart.control.activity.DevMultiLink2Activity;
import com.tuya.smart.control.activity.DevSyncControlActivity;
import com.tuya.smart.tymodule_annotation.TYRouter;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseModuleApp;

@TYRouter
public class ControlModuleApp extends BaseModuleApp {
    public static final Map<String, Class<? extends Activity>> activityRoutes = new HashMap();

    static {
        activityRoutes.put("devLink", DevLinkActivity.class);
        activityRoutes.put("devMultiLink", DevMultiLink2Activity.class);
        activityRoutes.put("devSyncControl", DevSyncControlActivity.class);
    }

    @Override
    public void route(Context context, String urlKey, Bundle bundle, int requestCode) {
        Class<? extends Activity> targetActivity = activityRoutes.get(urlKey);
        if (targetActivity != null && context != null) {
            Intent intent = new Intent(context, targetActivity);
            intent.putExtras(bundle);
            boolean isActivity = context instanceof Activity;
            if (!isActivity) {
                // Android requires a new task when starting an activity from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result comes back only when the context is an activity and requestCode is
            // positive; a requestCode of 0 or below, or a non-activity context, falls through to a
            // plain start.
            if (isActivity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }

        }
    }
}
