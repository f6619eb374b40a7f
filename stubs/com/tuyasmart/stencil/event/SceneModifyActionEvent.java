// Stand-in for the stencil library's subscriber of a modified scene action.
package com.tuyasmart.stencil.event;

import unnamed.DeviceStatusEvent;

public interface SceneModifyActionEvent {
    void onEvent(DeviceStatusEvent deviceStatusEvent);
}
