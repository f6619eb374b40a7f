package com.tuya.smart.scene.api;

/** Told by SceneRefreshService.refresh() that the scene data changed. */
public interface SceneRefreshUpdateListener {
    void onUpdate();
}
