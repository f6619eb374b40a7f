/*
 * A single main-thread callback that receives each RtspLinkEvent.
 */
package com.tuya.smart.homepage.view.classic;

import unnamed.RtspLinkEvent;

public interface RtspLinkUpdateEvent {

    void onEventMainThread(RtspLinkEvent event);
}
