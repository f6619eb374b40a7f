package com.tuya.smart.scene.base.event;

import unnamed.DeviceRefreshEvent2;

/** Event bus subscriber: a notice action (push, SMS, voice) was added to the scene being edited. */
public interface AddSceneNoticeTaskEvent {
    void onEvent(DeviceRefreshEvent2 refreshEvent);
}
