/*
 * Callback that receives a SceneDeleteData payload through its single onEvent method.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneDeleteData;

public interface SceneDeleteEvent {
    void onEvent(SceneDeleteData sceneDeleteData);
}
