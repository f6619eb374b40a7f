/*
 * Routes the "location_access_settings" url to LocationAccessSettingsActivity and copies the given
 * bundle into its extras; other urls and a null context are ignored.
 */
package com.tuya.smart.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tuya.smart.location.ui.LocationAccessSettingsActivity;

import unnamed.ActivityNavigator2;
import unnamed.ModuleApp;

public class LocationApp extends ModuleApp {

    public final void launchIntent(Context context, Intent intent, int requestCode) {
        // Activities are started through the navigator so that requestCode can return a result.
        // Any other context needs FLAG_ACTIVITY_NEW_TASK, and setFlags replaces the intent's
        // existing flags.
        if (context instanceof Activity) {
            ActivityNavigator2.startActivity((Activity) context, intent, requestCode, 0, false);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startActivity(context, intent, null);
        }
    }

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if (null == context) {
            return;
        }
        if (TextUtils.equals("location_access_settings", url)) {
            Intent intent = new Intent(context, LocationAccessSettingsActivity.class);
            intent.putExtras(bundle);
            launchIntent(context, intent, requestCode);
        }
    }

}
