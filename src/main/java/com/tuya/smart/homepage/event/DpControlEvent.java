package com.tuya.smart.homepage.event;

import unnamed.DialogSchema;
import unnamed.DpEvent;

/** Receiver of the home cards' quick dp operations, posted on the SDK's event bus. */
public interface DpControlEvent {
    void onEvent(DpEvent event);

    void onEvent(DialogSchema dialogSchema);
}
