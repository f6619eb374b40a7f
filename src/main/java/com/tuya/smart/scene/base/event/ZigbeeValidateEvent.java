package com.tuya.smart.scene.base.event;

import unnamed.PanelDataEvent;

/** Event bus subscriber: the Zigbee check of a scene's local tasks reports back. */
public interface ZigbeeValidateEvent {
    void onEvent(PanelDataEvent panelDataEvent);
}
