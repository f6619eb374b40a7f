package com.tuya.smart.luncherwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.luncherwidget.service.ShortcurJobIntentService;

import unnamed.ShortcutActions;
import unnamed.ShortcutControlExecutor;

/**
 * The launcher device widget: placing, removing and redrawing widgets is queued for
 * ShortcurJobIntentService; a tap on a device or group is run by ShortcutControlExecutor (logged
 * out, a tap opens the app).
 */
public class ShortcutControlWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ShortcurJobIntentService.startJob(context, new Intent(ShortcutActions.ACTION_ADD_WIDGETS)
                .putExtra(ShortcutActions.EXTRA_WIDGET_IDS, appWidgetIds));
        ShortcurJobIntentService.startJob(context, new Intent(ShortcutActions.ACTION_REFRESH_ALL));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        ShortcurJobIntentService.startJob(context, new Intent(ShortcutActions.ACTION_REMOVE_WIDGETS)
                .putExtra(ShortcutActions.EXTRA_WIDGET_IDS, appWidgetIds));
    }

    @Override
    public void onDisabled(Context context) {
        ShortcurJobIntentService.startJob(context, new Intent(ShortcutActions.ACTION_CLEAR_WIDGETS));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(action, ShortcutActions.ACTION_WIDGET_UPDATE)) {
            ShortcurJobIntentService.startJob(context, new Intent(ShortcutActions.ACTION_COMMAND)
                    .putExtra(ShortcutActions.EXTRA_SOURCE_INTENT, intent));
        } else if (TextUtils.equals(action, ShortcutActions.ACTION_ITEM_CLICK) && TuyaHomeSdk.getUserInstance().isLogin()) {
            ShortcutControlExecutor.getInstance(context).enqueueIntent(new Intent()
                    .putExtra(ShortcutActions.EXTRA_TYPE, ShortcutActions.TYPE_COMMAND)
                    .putExtra(ShortcutActions.EXTRA_COMMAND, intent.getStringExtra(ShortcutActions.EXTRA_COMMAND)));
        } else if (TextUtils.equals(action, ShortcutActions.ACTION_ITEM_CLICK) || TextUtils.equals(action, ShortcutActions.ACTION_OPEN_APP)) {
            ShortcutControlExecutor.getInstance(context).enqueueIntent(new Intent()
                    .putExtra(ShortcutActions.EXTRA_TYPE, ShortcutActions.TYPE_OPEN_APP));
        }
    }
}
