package com.tuya.smart.homepage.menu.api;

/** The home page's feature menu: follows the current home and reloads its switches. */
public interface HomePageMenuApi {
    void onHomeIdChanged(long homeId);

    void refresh();
}
