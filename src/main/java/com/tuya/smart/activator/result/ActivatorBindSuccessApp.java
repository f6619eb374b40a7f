/*
 * Maps three action names to activities: the two import actions open
 * WiserImportDevicesSelectActivity for the gateway in gwId, marked fromPanel and tagged with a
 * vendor type, and pteConfiguration opens WiserPTEConfigurationActivity with devIds passed on as a
 * string. Any other action does nothing.
 */
package com.tuya.smart.activator.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.activator.bind.success.ihc.WiserImportDevicesSelectActivity;
import com.tuya.smart.tymodule_annotation.TYRouter;

import unnamed.RouterApp;

@TYRouter
public class ActivatorBindSuccessApp extends RouterApp {
    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {
        // Only the context is checked; each matching action reads the bundle, so it must be
        // non-null.
        if (context == null)
            return;
        if ("ihcImportDevice".equals(action)) {
            String gwId = bundle.getString("gwId");
            Intent intent = new Intent(context, WiserImportDevicesSelectActivity.class);
            intent.putExtra("devId", gwId);
            intent.putExtra("fromPanel", true);
            intent.putExtra("type", "ihc");
            context.startActivity(intent);
        } else if ("philipsImportDevice".equals(action)) {
            String gwId = bundle.getString("gwId");
            Intent intent = new Intent(context, WiserImportDevicesSelectActivity.class);
            intent.putExtra("devId", gwId);
            intent.putExtra("fromPanel", true);
            intent.putExtra("type", "philips hue");
            context.startActivity(intent);
        } else if ("pteConfiguration".equals(action)) {
            Intent intent = new Intent(context, WiserPTEConfigurationActivity.class);
            intent.putExtra("devIds", bundle.getString("devIds"));
            context.startActivity(intent);
        }
    }
}
