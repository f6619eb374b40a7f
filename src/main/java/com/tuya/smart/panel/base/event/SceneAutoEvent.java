package com.tuya.smart.panel.base.event;

import unnamed.SceneAutoEventData;

/**
 * Subscriber on the SDK event bus to changes of automations: a SceneAutoEventData is posted when
 * one is created, deleted or edited.
 */
public interface SceneAutoEvent {

    void onEvent(SceneAutoEventData eventModel);
}
