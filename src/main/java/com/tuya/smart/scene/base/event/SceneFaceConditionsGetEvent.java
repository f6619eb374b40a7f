package com.tuya.smart.scene.base.event;

import unnamed.FaceDetectEvent;

/** Event bus subscriber: the face conditions of the scene being edited were picked. */
public interface SceneFaceConditionsGetEvent {
    void onEvent(FaceDetectEvent faceDetectEvent);
}
