package com.tuya.smart.scene.base.event;

/** Event bus subscriber marker: an action of the scene being edited changed. The subscriber's onEvent methods receive the messages. */
public interface SceneTaskRefreshEvent {
}
