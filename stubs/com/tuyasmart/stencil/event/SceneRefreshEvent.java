// Stand-in for the stencil library's scene-refresh event: a subscriber on the SDK event bus told to
// reload the scenes.
package com.tuyasmart.stencil.event;

import unnamed.SceneReloadEvent;

public interface SceneRefreshEvent {
    void onEvent(SceneReloadEvent event);
}
