/*
 * Declares an abstract service, built on MallServiceApi, whose subclasses add and remove refresh
 * update listeners and run a refresh.
 */
package com.tuya.smart.scene.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class SceneRefreshService extends MallServiceApi {
    public abstract void addUpdateListener(SceneRefreshUpdateListener sceneRefreshUpdateListener);

    public abstract void refresh();

    public abstract void removeUpdateListener(SceneRefreshUpdateListener sceneRefreshUpdateListener);
}
