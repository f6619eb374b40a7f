package com.tuya.smart.scene.base.event;

/** Event bus subscriber: the recommended scenes changed. */
public interface SceneRecommendRefreshEvent {
    void onEvent(unnamed.ActionRecord event);
}
