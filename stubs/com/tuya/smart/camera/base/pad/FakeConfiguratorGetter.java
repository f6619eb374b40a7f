// Stand-in for the camera base module's pad hook (outside library): a pad screen hands CameraPanelStyleDelegator
// the configurator to tell of its faked turns and the size of its safe area (width, height in pixels).
package com.tuya.smart.camera.base.pad;

import android.content.Context;

public interface FakeConfiguratorGetter {
    FakeConfigurator getFakeConfigurator();

    int[] getSafeAreaSize(Context context);
}
