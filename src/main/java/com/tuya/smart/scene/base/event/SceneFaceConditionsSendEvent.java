package com.tuya.smart.scene.base.event;

import unnamed.SceneFaceConditionsModel;

/** Event bus subscriber: face conditions are being sent to the scene pages. */
public interface SceneFaceConditionsSendEvent {
    void onEvent(SceneFaceConditionsModel event);
}
