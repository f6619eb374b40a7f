package com.tuya.smart.scenewidget.service;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SceneConstants;
import unnamed.SceneWidgetDataManager;
import unnamed.WidgetLayoutRes;
import unnamed.WidgetViewIds;

/**
 * The rows of the scene widget's grid: one cell per kept scene, whose tap fills the grid's click
 * template with the scene to run.
 */
public class SceneGridWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new SceneGridFactory(getApplicationContext());
    }

    static final class SceneGridFactory implements RemoteViewsFactory {
        private final Context context;
        private List<WidgetItemBean> items = new ArrayList<>();

        SceneGridFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            items = SceneWidgetDataManager.getInstance().getSceneList();
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            WidgetItemBean item = items.get(position);
            RemoteViews views = new RemoteViews(context.getPackageName(), WidgetLayoutRes.widget_scene_item);
            views.setTextViewText(WidgetViewIds.tv_scene_name, item.getName());
            Intent fillIn = new Intent().putExtra(SceneConstants.EXTRA_SHORTCUT, JSON.toJSONString(new ShortcutCommandBean(item.getId())));
            views.setOnClickFillInIntent(WidgetViewIds.tv_scene_name, fillIn);
            return views;
        }

        @Override
        public RemoteViews getLoadingView() {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
