package com.tuya.smart.scene.base.event;

import unnamed.SceneRefreshEvent3;

/** Event bus subscriber: a function value of the action being edited was changed elsewhere. */
public interface SceneModifyFunctionEvent {
    void onEvent(SceneRefreshEvent3 refreshEvent);
}
