package com.tuya.smart.wisercrop.manager;

import androidx.annotation.NonNull;

/**
 * Lets a component subscribe to its host's lifecycle callbacks. A listener receives the
 * LifecycleListener callbacks from when it is added until it is removed.
 */
public interface Lifecycle {

    /**
     * Adds the given listener to the set of listeners that will be notified of
     * lifecycle events.
     *
     * @param listener The listener to add.
     */
    void addListener(@NonNull LifecycleListener listener);

    /**
     * Removes the given listener from the set of listeners that will be notified of
     * lifecycle events.
     *
     * @param listener The listener to remove.
     */
    void removeListener(@NonNull LifecycleListener listener);
}
