/*
 * Queued task that runs one pre-connect chain for ids loaded from the stored cache. It passes the
 * manager, the home id and the iterator shared by CacheLoadCallback's tasks to tryPreConnect.
 */
package com.tuya.smart.camera.preconnect;

import java.util.Iterator;

public class NextConnectRunnable implements Runnable {

    public final CacheLoadCallback cacheLoadCallback;

    public NextConnectRunnable(CacheLoadCallback cacheLoadCallback, Iterator<String> iterator) {
        this.cacheLoadCallback = cacheLoadCallback;
        this.iterator = iterator;
    }

    public final Iterator<String> iterator;

    @Override
    public void run() {
        PreConnectManager.tryPreConnectStatic(cacheLoadCallback.homeSwitchCallback.manager, cacheLoadCallback.homeSwitchCallback.homeId, iterator);
    }
}
