/*
 * Queued task that runs one pre-connect chain for the home-detail fallback. It reads the manager
 * and home id through the callback chain and takes ids from the iterator it shares with the other
 * tasks.
 */
package com.tuya.smart.camera.preconnect;

import java.util.Iterator;

public class ConnectLaterRunnable implements Runnable {

    public final HomeDetailCallback homeDetailCallback;
    public final Iterator<String> iterator;

    public ConnectLaterRunnable(HomeDetailCallback homeDetailCallback, Iterator<String> iterator) {
        this.homeDetailCallback = homeDetailCallback;
        this.iterator = iterator;
    }

    @Override
    public void run() {
        PreConnectManager.tryPreConnectStatic(homeDetailCallback.cacheLoadCallback.homeSwitchCallback.manager, homeDetailCallback.cacheLoadCallback.homeSwitchCallback.homeId, iterator);
    }
}
