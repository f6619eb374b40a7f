/*
 * Widget ids are kept in WidgetIdStore; the add, remove and clear actions edit that store. The
 * refresh and login actions forward service actions to ShortcutControlExecutor, and command
 * actions choose which widget views to draw. startServiceAction enqueues nothing while the store
 * is empty, so ids must be added before any refresh or update has an effect.
 */
package com.tuya.smart.luncherwidget.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

import unnamed.ShortcutActions;
import unnamed.WidgetIdStore;
import unnamed.ShortcutControlExecutor;
import unnamed.IntArrayUtils2;

/**
 * Widget work items queued by startJob are handled one by one in onHandleWork, chosen by the intent
 * action.
 */
public class ShortcurJobIntentService extends JobIntentService {

    public static void startJob(Context context, Intent intent) {
        // JobIntentService requires the same job id for every enqueue of the same class, so 19999
        // must stay fixed.
        JobIntentService.enqueueWork(context, ShortcurJobIntentService.class, 19999,
                intent);
    }

    private static final String LOG_TAG = "ShortcurJobService";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String actionTypeStr = intent.getAction();
        // Actions that match none of these branches are dropped without any work being done.
        if (TextUtils.equals(actionTypeStr, ShortcutActions.ACTION_ADD_WIDGETS)) {
            int[] newAppWidgetIds = intent.getIntArrayExtra(ShortcutActions.EXTRA_WIDGET_IDS);
            refreshWidgets(newAppWidgetIds);
        } else if (TextUtils.equals(actionTypeStr, ShortcutActions.ACTION_REMOVE_WIDGETS)) {
            int[] appWidgetIds = intent.getIntArrayExtra(ShortcutActions.EXTRA_WIDGET_IDS);
            WidgetIdStore.removeWidgetIds(appWidgetIds);
        } else if (TextUtils.equals(actionTypeStr, ShortcutActions.ACTION_CLEAR_WIDGETS)) {
            WidgetIdStore.clearWidgetIds();
        } else if (TextUtils.equals(actionTypeStr, ShortcutActions.ACTION_REFRESH_ALL)) {
            // Reset is enqueued before refresh, so the executor receives the two in that order.
            startServiceAction(ShortcutActions.SERVICE_ACTION_RESET, "");
            startServiceAction(ShortcutActions.SERVICE_ACTION_REFRESH, "");
        } else if (TextUtils.equals(actionTypeStr, ShortcutActions.ACTION_COMMAND)) {
            // The command is read from a nested intent; if EXTRA_SOURCE_INTENT is absent,
            // getStringExtra is called on null and throws.
            Intent updateOrLoginIntent = intent.getParcelableExtra(ShortcutActions.EXTRA_SOURCE_INTENT);
            String commandTypeStr = updateOrLoginIntent.getStringExtra(ShortcutActions.EXTRA_COMMAND_TYPE);
            dispatchAction(commandTypeStr);
        } else if (TextUtils.equals(actionTypeStr, ShortcutActions.ACTION_LOGIN_STATE)) {
            Intent loginToActionIntent = intent.getParcelableExtra(ShortcutActions.EXTRA_SOURCE_INTENT);

            String loginToUpdateCommandStr = loginToActionIntent.getStringExtra(ShortcutActions.EXTRA_ACTION_COMMAND);
            // If the flag is missing it defaults to true, which means the login action is sent.
            Boolean isLoginStateChanged = loginToActionIntent.getBooleanExtra(ShortcutActions.EXTRA_LOGIN_STATE_CHANGED, true);

            if (isLoginStateChanged) {
                startServiceAction(ShortcutActions.SERVICE_ACTION_LOGIN, loginToUpdateCommandStr);
            } else {
                startServiceAction(ShortcutActions.SERVICE_ACTION_RESET, "");
            }
        }
    }

    public final void refreshWidgets(int[] newAppWidgetIds) {
        // Ids are stored first, so the startServiceAction call inside updateAllWidgets finds a
        // non-empty store.
        WidgetIdStore.addWidgetIds(newAppWidgetIds);
        updateAllWidgets(newAppWidgetIds);
    }

    public final void dispatchAction(String commandTypeStr) {
        // Offline and no-network share the same offline views, which are drawn on every stored
        // widget id.
        if (TextUtils.equals(ShortcutActions.COMMAND_OFFLINE, commandTypeStr) || TextUtils.equals(ShortcutActions.COMMAND_NO_NETWORK, commandTypeStr)) {
            WidgetIdStore.showOfflineViews(TuyaSdk.getApplication().getApplicationContext(), WidgetIdStore.getWidgetIds());
        } else if (TextUtils.equals(ShortcutActions.COMMAND_IGNORED, commandTypeStr)) {
            // nothing to do for this command
        } else if (TextUtils.equals(ShortcutActions.COMMAND_LOADING, commandTypeStr)) {
            WidgetIdStore.showLoadingViews(TuyaSdk.getApplication().getApplicationContext(), WidgetIdStore.getWidgetIds());
        } else if (TextUtils.equals(ShortcutActions.COMMAND_ERROR, commandTypeStr)) {
            WidgetIdStore.showErrorViews(TuyaSdk.getApplication().getApplicationContext(), WidgetIdStore.getWidgetIds());
        } else {
            // Reload queues a refresh and then updates all widgets. Any command not matched above
            // gets only the update.
            if (TextUtils.equals(ShortcutActions.COMMAND_RELOAD, commandTypeStr)) {
                startServiceAction(ShortcutActions.SERVICE_ACTION_REFRESH, "");
            }
            updateAllWidgets(WidgetIdStore.getAllWidgetIds(TuyaSdk.getApplication().getApplicationContext()));
        }
    }

    public final void startServiceAction(String actionTypeStr, String actionCommandStr) {
        List<Integer> widgetIds = WidgetIdStore.getWidgetIds();
        // With no stored widget ids the method only logs and returns; nothing is sent to the
        // executor.
        if (widgetIds == null || widgetIds.size() == 0) {
            L.i(LOG_TAG, "startServiceAction: stopSelf()");
            return;
        }

        // Makes sure the singleton is created with the application context before it is fetched
        // again to enqueue the intent.
        if (ShortcutControlExecutor.isInstanceNull()) {
            ShortcutControlExecutor.getInstance(TuyaSdk.getApplication().getApplicationContext());
        }
        Intent getDataIntent = new Intent(TuyaSdk.getApplication().getApplicationContext(), ShortcutControlExecutor.class);
        getDataIntent.putExtra(ShortcutActions.EXTRA_SERVICE_ACTION, actionTypeStr);
        getDataIntent.putExtra(ShortcutActions.EXTRA_ACTION_COMMAND, actionCommandStr);
        ShortcutControlExecutor.getInstance(TuyaSdk.getApplication().getApplicationContext()).enqueueIntent(getDataIntent);
    }

    /**
     * 更新小部件的全部信息
     *
     * @param appWidgetIds 小部件 ID 列表
     */
    public final void updateAllWidgets(int[] appWidgetIds) {
        L.i(LOG_TAG, "updateWidget ALL : " + "..." + "isLogin = " + TuyaHomeSdk.getUserInstance().isLogin() + ",ids = " + IntArrayUtils2.arrayToString(appWidgetIds));
        // When logged in, the logged-in views are drawn for the passed ids and an update is
        // requested with a null command. When logged out, every stored id is redrawn, not just the
        // passed array.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            WidgetIdStore.showLoggedInViews(TuyaSdk.getApplication().getApplicationContext(), WidgetIdStore.toIdList(appWidgetIds));
            startServiceAction(ShortcutActions.SERVICE_ACTION_UPDATE, null);
        } else {
            WidgetIdStore.showLoggedOutViews(TuyaSdk.getApplication().getApplicationContext(), WidgetIdStore.getWidgetIds());
        }
    }

}
