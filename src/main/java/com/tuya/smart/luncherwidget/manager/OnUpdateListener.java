package com.tuya.smart.luncherwidget.manager;

/**
 * Told by the widget's device items when the home must be reloaded, or when one device's data or
 * switch state changed.
 */
public interface OnUpdateListener {
    void onReload();

    void onDataChanged(String devId, boolean isSearchGateway);

    void onStatusChanged(String devId, boolean isSearchGateway);
}
