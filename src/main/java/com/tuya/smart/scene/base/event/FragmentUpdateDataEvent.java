package com.tuya.smart.scene.base.event;

/** Event bus subscriber: the scene fragments should reload their data. */
public interface FragmentUpdateDataEvent {
    void onEvent(unnamed.UiStateEvent event);
}
