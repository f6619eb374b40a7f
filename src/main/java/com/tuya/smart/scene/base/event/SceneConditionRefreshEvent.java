package com.tuya.smart.scene.base.event;

import unnamed.ConditionChangedEvent;

/** Event bus subscriber: a condition of the scene being edited changed. */
public interface SceneConditionRefreshEvent {
    void onEvent(ConditionChangedEvent conditionChangedEvent);
}
