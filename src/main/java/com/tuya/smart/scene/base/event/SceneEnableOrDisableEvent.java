package com.tuya.smart.scene.base.event;

/** Event bus subscriber: an automation was enabled or disabled. */
public interface SceneEnableOrDisableEvent {
    void onEvent(unnamed.SceneEnableEvent event);
}
