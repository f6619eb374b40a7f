/*
 * Callbacks through which the invalid-scene view shows a toast, reloads its scenes or closes.
 */
package com.tuya.smart.list.ui.listener;

public interface ISceneInvalidView {
    void showToast(String content);

    void refreshScenes();

    void finishView();
}
