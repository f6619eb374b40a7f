package com.tuya.smart.scene.base.event;

/** Event bus subscriber marker: a condition of the scene being edited changed. The subscriber's onEvent methods receive the messages. */
public interface SceneConditionRefreshEvent {
}
