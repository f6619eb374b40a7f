package com.tuya.smart.ipc.panel.api.basemvp;

import com.tuya.smart.camera.base.pad.FakeConfigurator;

/** Told when a pad screen fakes a landscape or portrait configuration. */
public interface ScreenFakeConfigurator extends FakeConfigurator {
    void fakeConfigurationChanged(boolean isFake);
}
