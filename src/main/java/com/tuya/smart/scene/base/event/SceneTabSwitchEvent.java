package com.tuya.smart.scene.base.event;

/** Event bus subscriber: the scene tab was switched. */
public interface SceneTabSwitchEvent {
    void onEvent(unnamed.FlagHolder event);
}
