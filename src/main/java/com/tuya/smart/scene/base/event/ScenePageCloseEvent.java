package com.tuya.smart.scene.base.event;

/** Event bus subscriber: the scene editing pages should close. */
public interface ScenePageCloseEvent {
    /** 999: the condition was saved by a later page, so this one closes with result 3. */
    void onEvent(unnamed.IntValueHolder holder);
}
