package com.tuya.smart.scene.base.event;

import unnamed.ChannelState;

/** Event bus subscriber: an action of the scene being edited changed. */
public interface SceneTaskRefreshEvent {
    void onEventMainThread(ChannelState channelState);
}
