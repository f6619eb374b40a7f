package com.tuya.smart.scene;

import unnamed.UpdateManualAndSmartModel;

/**
 * Event bus subscriber for UpdateManualAndSmartModel events.
 */
public interface UpdateManualAndSmartEvent {
    void onEvent(UpdateManualAndSmartModel model);
}
