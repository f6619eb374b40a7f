package com.tuya.smart.scene.base.event;

/** Event bus subscriber marker: the scene editing pages should close. The subscriber's onEvent methods receive the messages. */
public interface ScenePageCloseEvent {
}
