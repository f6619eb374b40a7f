package com.tuya.smart.homepage.repo.api;

/**
 * The repository of the home list that hands out its data cache: get() is the data manager that
 * holds the loaded home.
 */
public interface IHomeDevListRepo<H, D, T> extends IDevListRepo<H, D, T> {
    @Override
    IHomeDevListRepo<H, D, T> getDataInstance();

    D get();
}
