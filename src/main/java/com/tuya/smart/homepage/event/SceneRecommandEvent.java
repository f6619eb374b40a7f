/*
 * Declares a callback that receives one scene recommendation event's data.
 */
package com.tuya.smart.homepage.event;

import unnamed.SceneRecommendEventData;

public interface SceneRecommandEvent {
    void onEvent(SceneRecommendEventData event);
}
