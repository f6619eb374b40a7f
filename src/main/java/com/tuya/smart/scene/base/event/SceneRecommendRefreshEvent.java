package com.tuya.smart.scene.base.event;

/** Event bus subscriber marker: the recommended scenes changed. The subscriber's onEvent methods receive the messages. */
public interface SceneRecommendRefreshEvent {
}
