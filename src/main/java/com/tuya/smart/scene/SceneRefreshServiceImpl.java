package com.tuya.smart.scene;

import com.tuya.smart.scene.api.SceneRefreshService;
import com.tuya.smart.scene.api.SceneRefreshUpdateListener;
import com.tuya.smart.tymodule_annotation.TYService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@TYService
public class SceneRefreshServiceImpl extends SceneRefreshService {
    /**
     * Listeners are kept in insertion order, without duplicates.
     */
    public List<SceneRefreshUpdateListener> listeners = new ArrayList<>();

    @Override
    public void addUpdateListener(SceneRefreshUpdateListener sceneRefreshUpdateListener) {
        // Duplicates are ignored, so each listener hears one onUpdate per refresh.
        if (!listeners.contains(sceneRefreshUpdateListener)) {
            listeners.add(sceneRefreshUpdateListener);
        }
    }

    @Override
    public void refresh() {
        // onUpdate must not add or remove listeners. The ArrayList iterator would throw
        // ConcurrentModificationException.
        Iterator<SceneRefreshUpdateListener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onUpdate();
        }
    }

    @Override
    public void removeUpdateListener(SceneRefreshUpdateListener sceneRefreshUpdateListener) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(sceneRefreshUpdateListener)) {
            listeners.remove(sceneRefreshUpdateListener);
        }
    }
}
