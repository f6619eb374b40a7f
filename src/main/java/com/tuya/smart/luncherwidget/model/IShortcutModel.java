package com.tuya.smart.luncherwidget.model;

import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;

import java.util.List;

/** The widget's model (WidgetShortcutModel): the current home's items and their commands. */
public interface IShortcutModel {
    List<WidgetItemBean> getWidgetItems();

    void loadHome();

    void operate(ShortcutCommandBean bean);

    void updateListeners();
}
