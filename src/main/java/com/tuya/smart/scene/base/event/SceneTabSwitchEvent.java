package com.tuya.smart.scene.base.event;

/** Event bus subscriber marker: the scene tab was switched. The subscriber's onEvent methods receive the messages. */
public interface SceneTabSwitchEvent {
}
