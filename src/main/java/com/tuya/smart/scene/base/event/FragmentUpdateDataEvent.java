package com.tuya.smart.scene.base.event;

/** Event bus subscriber marker: the scene fragments should reload their data. The subscriber's onEvent methods receive the messages. */
public interface FragmentUpdateDataEvent {
}
