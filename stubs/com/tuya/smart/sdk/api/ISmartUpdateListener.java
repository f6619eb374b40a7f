// Stand-in for the SDK's scene-manager listener: the home's scenes, or its collected scenes, changed.
package com.tuya.smart.sdk.api;

public interface ISmartUpdateListener {
    void onSmartUpdateListener();

    void onCollectionsUpdateListener();
}
