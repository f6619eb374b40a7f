// Stand-in for the vendor library's subscriber contract of "the stored stream cameras changed" on
// the SDK event bus.
package com.tuya.smart.wiserlib.rtsp;

import unnamed.RtspUpdateEvent;

public interface RtspLinkUpdateEvent {
    void onEventMainThread(RtspUpdateEvent event);
}
