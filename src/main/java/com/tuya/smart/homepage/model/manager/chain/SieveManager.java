package com.tuya.smart.homepage.model.manager.chain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The sieve set for each home; a home without one shows all its devices. */
public class SieveManager {
    private static final SieveManager INSTANCE = new SieveManager();
    private final Map<Long, IDeviceSieve> sieves = new ConcurrentHashMap<>();

    public static SieveManager getInstance() {
        return INSTANCE;
    }

    public IDeviceSieve getSieve(long homeId) {
        return sieves.get(homeId);
    }
}
