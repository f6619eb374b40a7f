package com.tuya.smart.activator.ui.body.eventbus.event;

import unnamed.StringPayload;

/**
 * A pairing page that registers on the SDK event bus and closes when a StringPayload is posted.
 */
public interface ActivityCloseEvent {

    void onEvent(StringPayload payload);
}
