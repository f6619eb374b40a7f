/*
 * Keeps the ids of home-screen scene widgets in a key-value store and redraws those widgets
 * through RemoteViews. Ids are stored as one string joined by 'S' and rebuilt from a set on every
 * add or remove; syncWidgetIds replaces that record with the ids AppWidgetManager reports. The
 * update methods pick a view state, either a tip text with the grid hidden (logged out, no scenes,
 * or a tip from SceneWidgetDataManager) or the scene grid filled by SceneGridWidgetService, and
 * record that choice through setSceneListShown before pushing the views.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;
import com.tuya.smart.scenewidget.service.SceneGridWidgetService;
import com.tuya.smart.theme.TyTheme;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SceneWidgetHelper {

    /**
     * Store key for the 'S'-joined id string.
     */
    private static final String SCENE_WIDGET_SP = "preferences_scene_widget_ids";

    public static void addSceneWidgetIds(int[] appWidgetIds) {
        if (appWidgetIds == null) return;
        List<Integer> savedList = loadSceneWidgetIds();
        // The set drops ids already stored; its iteration order decides the stored order, so input
        // order is not kept.
        HashSet<Integer> set = new HashSet<>(savedList);
        set.addAll(intArrayToList(appWidgetIds));
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer i : set) {
            stringBuilder.append(i).append("S");
        }
        // Strips the trailing 'S'; ids {3, 7, 9} are written as "3S7S9" in set order.
        if (stringBuilder.length() != 0)
            stringBuilder.delete(stringBuilder.lastIndexOf("S"), stringBuilder.length());
        KeyValueStore.putString(SCENE_WIDGET_SP, stringBuilder.toString());
    }

    public static void removeSceneWidgetIds(int[] appWidgetIds) {
        if (appWidgetIds == null) return;
        List<Integer> savedList = loadSceneWidgetIds();
        HashSet<Integer> set = new HashSet<>(savedList);
        // Ids not stored are ignored.
        set.removeAll(intArrayToList(appWidgetIds));
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer i : set) {
            stringBuilder.append(i).append("S");
        }
        if (stringBuilder.length() != 0)
            stringBuilder.delete(stringBuilder.lastIndexOf("S"), stringBuilder.length());
        // Removing every id writes an empty string rather than deleting the key.
        KeyValueStore.putString(SCENE_WIDGET_SP, stringBuilder.toString());
    }

    public static List<Integer> loadSceneWidgetIds() {
        List<Integer> savedList = new ArrayList<>();
        String saved = KeyValueStore.getString(SCENE_WIDGET_SP);
        if (!TextUtils.isEmpty(saved)) {
            // Empty pieces and pieces that are not integers are skipped, so a damaged entry loses
            // only itself; parse failures are printed, not rethrown.
            String[] split = saved.split("S");
            for (String s : split) {
                try {
                    if (!TextUtils.isEmpty(s))savedList.add(Integer.valueOf(s));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return savedList;
    }

    public static void clearSceneWidgetIds() {
        KeyValueStore.remove(SCENE_WIDGET_SP);
    }

    public static List<Integer> intArrayToList(int[] ilist) {
        // Null and empty both give a new empty list.
        if (ilist == null || ilist.length == 0) return new ArrayList<>();
        List<Integer> list = new ArrayList<>(ilist.length);
        for (int i = 0; i < ilist.length; i ++) {
            list.add(ilist[i]);
        }
        return list;
    }

    public static int[] listToIntArray(List<Integer> list) {
        if (list == null || list.size() == 0) return new int[0];
        int[] ilist = new int[list.size()];
        for (int i = 0; i < list.size(); i ++) {
            // Null elements become 0 so unboxing cannot throw.
            ilist[i] = list.get(i) == null? 0 : list.get(i);
        }
        return ilist;
    }

    public static void updateUnloginWidgets(Context context, List<Integer> idlist) {
        updateWidgetsWithText(context, idlist, context.getString(WidgetStringRes.widget_scene_unlogin));
    }

    public static void updateWidgetsWithText(Context context, List<Integer> idlist, String tips) {
        if (idlist == null || idlist.size() == 0) return;
        // Records that the grid is not shown before the tip layout replaces it.
        SceneWidgetDataManager.getInstance().setSceneListShown(false);
        // 更新Widget显示
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), WidgetLayoutRes.widget_scene_control_widget);
        applyThemeColors(remoteViews);
        remoteViews.setViewVisibility(WidgetViewIds.gridview, View.GONE);
        remoteViews.setViewVisibility(WidgetViewIds.tv_tip, View.VISIBLE);
        remoteViews.setTextViewText(WidgetViewIds.tv_tip, tips);
        setClickIntent(context, remoteViews);
        // One RemoteViews is applied to every id in the list at once.
        if (AppWidgetManager.getInstance(context) != null)
            AppWidgetManager.getInstance(context).updateAppWidget(listToIntArray(idlist), remoteViews);
    }

    public static void updateAllAppWidgets(Context context, List<Integer> appWidgetList) {
        new StringBuilder().append("updateAllAppWidget() called with: context = [").append(context).append("], appWidgetList = [").append(appWidgetList).append("]");
        if (appWidgetList == null || appWidgetList.size() == 0) return;
        // Logged-out users get the login tip instead of scene data.
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            updateUnloginWidgets(context, appWidgetList);
            return;
        }
        // 更新Widget显示
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), WidgetLayoutRes.widget_scene_control_widget);
        applyThemeColors(remoteViews);
        // With no scenes the widget shows the no-scene tip; otherwise the grid is bound to
        // SceneGridWidgetService.
        if (SceneWidgetDataManager.getInstance().getSceneList().isEmpty()) {
            SceneWidgetDataManager.getInstance().setSceneListShown(false);
            remoteViews.setViewVisibility(WidgetViewIds.gridview, View.GONE);
            remoteViews.setViewVisibility(WidgetViewIds.tv_tip, View.VISIBLE);
            remoteViews.setTextViewText(WidgetViewIds.tv_tip, context.getString(WidgetStringRes.widget_scene_no_scene));
            setClickIntent(context, remoteViews);
            if (AppWidgetManager.getInstance(context) != null)
                AppWidgetManager.getInstance(context).updateAppWidget(listToIntArray(appWidgetList), remoteViews);

        } else {
            SceneWidgetDataManager.getInstance().setSceneListShown(true);
            remoteViews.setViewVisibility(WidgetViewIds.gridview, View.VISIBLE);
            remoteViews.setViewVisibility(WidgetViewIds.tv_tip, View.INVISIBLE);
            Intent serviceIntent = new Intent(context, SceneGridWidgetService.class);
            // 适配数据
            remoteViews.setRemoteAdapter(WidgetViewIds.gridview, serviceIntent);
            setClickIntent(context, remoteViews);
            // 设置grid click的intent template
            Intent clickIntent = new Intent();
            clickIntent.setAction(WidgetActions.ACTION_SCENE_CLICK);
            clickIntent.setClass(context, SceneControlWidgetProvider.class);
            // Grid cells merge their own fill-in data into this broadcast template; its
            // ACTION_SCENE_CLICK action keeps it distinct from the panel click intent, which also
            // uses request code 0.
            PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
            remoteViews.setPendingIntentTemplate(WidgetViewIds.gridview, clickPendingIntent);
            if (AppWidgetManager.getInstance(context) != null) {
                // Asks the system to reload the grid items from the service so a changed scene
                // list shows up, then pushes the new layout.
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(listToIntArray(appWidgetList), WidgetViewIds.gridview);
                AppWidgetManager.getInstance(context).updateAppWidget(listToIntArray(appWidgetList), remoteViews);
            }
        }


    }

    public static void updateTextTip(Context context, List<Integer> idList) {
        new StringBuilder().append("updateTextTip() called with: context = [").append(context).append("], idList = [").append(idList).append("]");
        if (idList == null || idList.size() == 0) return;
        SceneWidgetDataManager.getInstance().setSceneListShown(false);
        // 更新Widget显示
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), WidgetLayoutRes.widget_scene_control_widget);
        remoteViews.setViewVisibility(WidgetViewIds.gridview, View.GONE);
        remoteViews.setViewVisibility(WidgetViewIds.tv_tip, View.VISIBLE);
        // Tip text comes from SceneWidgetDataManager instead of a string resource.
        remoteViews.setTextViewText(WidgetViewIds.tv_tip, SceneWidgetDataManager.getInstance().getTipText());
        setClickIntent(context, remoteViews);
        if (AppWidgetManager.getInstance(context) != null)
            AppWidgetManager.getInstance(context).updateAppWidget(listToIntArray(idList), remoteViews);
    }

    public static void refreshAllWidgets(Context context, List<Integer> idList) {
        // Same as updateAllAppWidgets, which picks the logged-out, empty or grid state itself.
        updateAllAppWidgets(context, idList);
    }

    public static void setClickIntent(Context context, RemoteViews remoteViews) {
        Intent clickIntent = new Intent().setAction(WidgetActions.ACTION_PANEL_CLICK);
        clickIntent.setClass(context, SceneControlWidgetProvider.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same action and target
        // before this one is made.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
        // Tapping the panel content sends ACTION_PANEL_CLICK to SceneControlWidgetProvider.
        remoteViews.setOnClickPendingIntent(WidgetViewIds.ll_switch_panel_content, clickPendingIntent);
    }

    public static void applyThemeColors(RemoteViews remoteViews) {
        // RemoteViews invokes the named setter on each view when the widget is drawn, so colours
        // follow the current theme at update time.
        remoteViews.setInt(WidgetViewIds.tv_title_1, "setTextColor", TyTheme.INSTANCE.B2().getN1());
        remoteViews.setInt(WidgetViewIds.tv_title_2, "setTextColor", TyTheme.INSTANCE.B2().getN1());
        remoteViews.setInt(WidgetViewIds.tv_title_3, "setTextColor", TyTheme.INSTANCE.B2().getN1());
        remoteViews.setInt(WidgetViewIds.tv_tip, "setTextColor", TyTheme.INSTANCE.B1().getN2());
        remoteViews.setInt(WidgetViewIds.view_line, "setBackgroundColor", TyTheme.INSTANCE.B2().getN7());
        remoteViews.setInt(WidgetViewIds.ll_title, "setBackgroundColor", TyTheme.INSTANCE.getB2());
        remoteViews.setInt(WidgetViewIds.ll_switch_panel_content, "setBackgroundColor", TyTheme.INSTANCE.getB1());
    }

    public static int withImmutableFlag(int flags) {
        // From API level S a PendingIntent must state its mutability, so FLAG_MUTABLE is added
        // there; older levels get the flags unchanged.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_MUTABLE | flags : flags;
    }

    public static int[] syncWidgetIds(Context context) {
        if (AppWidgetManager.getInstance(context) != null) {
            // The system's bound ids for SceneControlWidgetProvider are taken as the source of
            // truth.
            int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SceneControlWidgetProvider.class));
            List<Integer> recordIds = SceneWidgetHelper.loadSceneWidgetIds();
            // Counts system ids, over the shorter length, that are missing from the stored ids.
            // Order does not matter: at equal size with unique ids, a count of zero means the two
            // sets match, so nothing is rewritten.
            int minLength = appWidgetIds.length < recordIds.size() ? appWidgetIds.length : recordIds.size();
            int gap = 0;
            for (int i = 0; i < minLength; i++) {
                if (!recordIds.contains(appWidgetIds[i])) gap++;
            }
            if (gap != 0 || recordIds.size() != appWidgetIds.length) {
                // 需要以Widget id为准，清理记录的id
                SceneWidgetHelper.clearSceneWidgetIds();
                SceneWidgetHelper.addSceneWidgetIds(appWidgetIds);
            }
            return appWidgetIds;
        }
        // An empty array is returned when AppWidgetManager is unavailable.
        return new int[0];
    }
}
