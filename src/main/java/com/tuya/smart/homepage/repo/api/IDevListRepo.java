package com.tuya.smart.homepage.repo.api;

import unnamed.HomeDataCallback;

/**
 * Where the home list's data comes from: H the home, D the data manager that caches it, T the home
 * operations.
 */
public interface IDevListRepo<H, D, T> {
    /** The repository whose cache holds the loaded home. */
    IDevListRepo<H, D, T> getDataInstance();

    D getDataManager();

    /** Loads the current home (first from the local cache when asked) and answers the callback. */
    void loadHomeData(HomeDataCallback callback, boolean useCache);
}
