// Stand-in for the camera base module's pad hook (outside library): what a pad panel tells when it fakes a
// turn to landscape (true) or back to portrait (false) without the screen turning.
package com.tuya.smart.camera.base.pad;

public interface FakeConfigurator {
    void fakeConfigurationChanged(boolean isFake);
}
