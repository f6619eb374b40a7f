package com.tuya.smart.scenewidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.SceneConstants;
import unnamed.SceneControlPresenter;
import unnamed.SceneWidgetHelper;
import unnamed.WidgetActions;

/**
 * The home-screen scene widget: keeps the ids of the placed widgets, draws them when the presenter
 * broadcasts an update, and hands taps (a scene, the panel) to SceneControlPresenter.
 */
public class SceneControlWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SceneWidgetHelper.addSceneWidgetIds(appWidgetIds);
        SceneWidgetHelper.refreshAllWidgets(context, SceneWidgetHelper.loadSceneWidgetIds());
        sendCommand(context, new Intent().putExtra(SceneConstants.EXTRA_COMMAND, SceneConstants.COMMAND_SYNC));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        SceneWidgetHelper.removeSceneWidgetIds(appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        SceneWidgetHelper.clearSceneWidgetIds();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(action, SceneConstants.ACTION_WIDGET_UPDATE)) {
            if (TextUtils.equals(intent.getStringExtra(SceneConstants.EXTRA_TEXT), SceneConstants.TEXT_NO_HOME)) {
                SceneWidgetHelper.updateTextTip(context, SceneWidgetHelper.loadSceneWidgetIds());
            } else {
                SceneWidgetHelper.refreshAllWidgets(context, SceneWidgetHelper.loadSceneWidgetIds());
            }
        } else if (TextUtils.equals(action, WidgetActions.ACTION_SCENE_CLICK)) {
            sendCommand(context, new Intent().putExtra(SceneConstants.EXTRA_COMMAND, SceneConstants.COMMAND_OPERATE)
                    .putExtra(SceneConstants.EXTRA_SHORTCUT, intent.getStringExtra(SceneConstants.EXTRA_SHORTCUT)));
        } else if (TextUtils.equals(action, WidgetActions.ACTION_PANEL_CLICK)) {
            sendCommand(context, new Intent().putExtra(SceneConstants.EXTRA_COMMAND, SceneConstants.COMMAND_OPEN_APP));
        }
    }

    private static void sendCommand(Context context, Intent command) {
        SceneControlPresenter.getInstance(context.getApplicationContext()).sendCommand(command);
    }
}
