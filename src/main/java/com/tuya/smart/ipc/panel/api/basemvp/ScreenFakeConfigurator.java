package com.tuya.smart.ipc.panel.api.basemvp;

/** Told when a pad screen fakes a landscape or portrait configuration. */
public interface ScreenFakeConfigurator {
    void fakeConfigurationChanged(boolean isFake);
}
