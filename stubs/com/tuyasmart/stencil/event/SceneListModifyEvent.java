// Stand-in for the stencil library's scene-list event: a subscriber on the SDK event bus told, on
// the main thread, of an update.
package com.tuyasmart.stencil.event;

import unnamed.UpdateEventModel;

public interface SceneListModifyEvent {
    void onEventMainThread(UpdateEventModel event);
}
