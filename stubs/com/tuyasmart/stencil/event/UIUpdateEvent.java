// Stand-in for the stencil library's UI-update event: a subscriber on the SDK event bus told, on
// the main thread, that scene tasks were posted.
package com.tuyasmart.stencil.event;

import unnamed.SceneTaskPostEvent;

public interface UIUpdateEvent {
    void onEventMainThread(SceneTaskPostEvent event);
}
