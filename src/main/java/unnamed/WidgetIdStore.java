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

import com.alibaba.fastjson.JSON;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;
import com.tuya.smart.theme.TyTheme;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The launcher device widgets: the ids of the placed ones, kept in KeyValueStore as "3,7", and
 * their drawing, either a tip or one row per device or group that a tap switches.
 */
public final class WidgetIdStore {

    private static final String WIDGET_IDS = "preferences_device_widget_ids";

    public static List<Integer> getWidgetIds() {
        List<Integer> ids = new ArrayList<>();
        String saved = KeyValueStore.getString(WIDGET_IDS);
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(",")) {
                try {
                    ids.add(Integer.valueOf(id));
                } catch (NumberFormatException e) {
                    // a damaged entry is dropped, the others stay
                }
            }
        }
        return ids;
    }

    private static void save(Set<Integer> ids) {
        KeyValueStore.putString(WIDGET_IDS, TextUtils.join(",", ids));
    }

    public static void addWidgetIds(int[] appWidgetIds) {
        Set<Integer> ids = new LinkedHashSet<>(getWidgetIds());
        ids.addAll(toIdList(appWidgetIds));
        save(ids);
    }

    public static void removeWidgetIds(int[] appWidgetIds) {
        Set<Integer> ids = new LinkedHashSet<>(getWidgetIds());
        ids.removeAll(toIdList(appWidgetIds));
        save(ids);
    }

    public static void clearWidgetIds() {
        KeyValueStore.remove(WIDGET_IDS);
    }

    /** The ids of this app's device widgets that the launcher holds. */
    public static int[] getAllWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, ShortcutControlWidgetProvider.class));
    }

    public static List<Integer> toIdList(int[] appWidgetIds) {
        List<Integer> ids = new ArrayList<>();
        if (appWidgetIds != null) {
            for (int id : appWidgetIds) {
                ids.add(id);
            }
        }
        return ids;
    }

    public static void showOfflineViews(Context context, List<Integer> ids) {
        showTip(context, ids, context.getString(WidgetStrings.widget_device_offline));
    }

    public static void showLoadingViews(Context context, List<Integer> ids) {
        showTip(context, ids, context.getString(WidgetStrings.widget_device_loading));
    }

    /** The tip that the executor kept (no home). */
    public static void showErrorViews(Context context, List<Integer> ids) {
        showTip(context, ids, WidgetDataManager.getInstance().getEmptyText());
    }

    public static void showLoggedOutViews(Context context, List<Integer> ids) {
        showTip(context, ids, context.getString(WidgetStrings.widget_device_unlogin));
    }

    /** One row per kept item, blue while on; a tip when there is none. */
    public static void showLoggedInViews(Context context, List<Integer> ids) {
        List<WidgetItemBean> items = WidgetDataManager.getInstance().getWidgetItems();
        if (items.isEmpty()) {
            showTip(context, ids, context.getString(WidgetStrings.widget_device_none));
            return;
        }
        RemoteViews views = frame(context);
        views.setViewVisibility(R.id.tv_shortcut_tip, View.GONE);
        views.setViewVisibility(R.id.ll_shortcut_items, View.VISIBLE);
        views.removeAllViews(R.id.ll_shortcut_items);
        for (WidgetItemBean item : items) {
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_shortcut_item);
            row.setTextViewText(R.id.tv_shortcut_item, item.getName());
            row.setInt(R.id.tv_shortcut_item, "setBackgroundColor", item.isOn() ? TyTheme.getM1() : TyTheme.INSTANCE.greyColor(TyTheme.getB1()));
            row.setTextColor(R.id.tv_shortcut_item, !item.isEnabled() ? TyTheme.INSTANCE.B1().getN2()
                    : item.isOn() ? TyTheme.INSTANCE.M1().getN1() : TyTheme.INSTANCE.B1().getN1());
            Intent tap = new Intent(ShortcutActions.ACTION_ITEM_CLICK).setClass(context, ShortcutControlWidgetProvider.class)
                    .putExtra(ShortcutActions.EXTRA_COMMAND, JSON.toJSONString(new ShortcutCommandBean(item.getId())));
            // Each row has its own request code, so the rows' intents stay apart.
            row.setOnClickPendingIntent(R.id.tv_shortcut_item, PendingIntent.getBroadcast(context, item.getId().hashCode(), tap, immutable()));
            views.addView(R.id.ll_shortcut_items, row);
        }
        update(context, ids, views);
    }

    private static void showTip(Context context, List<Integer> ids, String tip) {
        RemoteViews views = frame(context);
        views.setViewVisibility(R.id.ll_shortcut_items, View.GONE);
        views.setViewVisibility(R.id.tv_shortcut_tip, View.VISIBLE);
        views.setTextViewText(R.id.tv_shortcut_tip, tip);
        update(context, ids, views);
    }

    /** The widget with its title, whose tap opens the app. */
    private static RemoteViews frame(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_shortcut_control);
        views.setInt(R.id.ll_shortcut_root, "setBackgroundColor", TyTheme.getB1());
        views.setTextColor(R.id.tv_shortcut_title, TyTheme.INSTANCE.B1().getN1());
        views.setTextColor(R.id.tv_shortcut_tip, TyTheme.INSTANCE.B1().getN2());
        Intent open = new Intent(ShortcutActions.ACTION_OPEN_APP).setClass(context, ShortcutControlWidgetProvider.class);
        views.setOnClickPendingIntent(R.id.tv_shortcut_title, PendingIntent.getBroadcast(context, 0, open, immutable()));
        return views;
    }

    private static int immutable() {
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    private static void update(Context context, List<Integer> ids, RemoteViews views) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        int[] array = new int[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        AppWidgetManager.getInstance(context).updateAppWidget(array, views);
    }

    private WidgetIdStore() {
    }
}
