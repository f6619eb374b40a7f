package com.tuya.smart.luncherwidget.view;

import com.tuya.smart.luncherwidget.bean.WidgetItemBean;

import java.util.List;

/** What ShortcutPresenter tells the widget: the home's items, no home, or nothing to show yet. */
public interface IShortcutView {
    void showWidgetItems(List<WidgetItemBean> data);

    void showNoHome();

    void showEmpty();
}
