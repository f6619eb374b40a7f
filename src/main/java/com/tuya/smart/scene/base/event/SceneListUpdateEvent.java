package com.tuya.smart.scene.base.event;

/** Event bus subscriber: the scene list changed. */
public interface SceneListUpdateEvent {
    void onEvent(unnamed.SceneListRefreshEvent event);
}
