package com.tuya.smart.scene.base.event;

import unnamed.SceneRefreshEvent2;

/** Event bus subscriber: the scene list was changed elsewhere while a scene is being edited. */
public interface AddSceneListEvent {
    void onEvent(SceneRefreshEvent2 refreshEvent);
}
