package com.tuya.smart.scene.base.event;

/** Event bus subscriber marker: the scene list changed. The subscriber's onEvent methods receive the messages. */
public interface SceneListUpdateEvent {
}
