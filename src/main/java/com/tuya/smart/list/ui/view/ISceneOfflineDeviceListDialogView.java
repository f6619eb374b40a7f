/*
 * Callbacks through which the offline-device dialog closes itself or shows a toast.
 */
package com.tuya.smart.list.ui.view;

public interface ISceneOfflineDeviceListDialogView {

    void close();

    void showToast(String content);
}
