/*
 * Declares a single callback, onEvent, that receives one StringPayload.
 */
package com.tuya.smart.activator.result.ihc;

import unnamed.StringPayload;

public interface WiserActivityCloseEvent {

    void onEvent(StringPayload payload);
}
