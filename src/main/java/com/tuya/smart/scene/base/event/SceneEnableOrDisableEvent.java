package com.tuya.smart.scene.base.event;

/** Event bus subscriber marker: an automation was enabled or disabled. The subscriber's onEvent methods receive the messages. */
public interface SceneEnableOrDisableEvent {
}
