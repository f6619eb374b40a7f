// Stand-in for the vendor UI kit's build configuration: tells whether the app runs as the vendor's
// embeddable UI SDK inside another app. This app is the full app, so it never does.
package com.tuyasmart.stencil.app;

public final class AppUiSdkConfig {
    private AppUiSdkConfig() {
    }

    public static boolean isUiSdk() {
        return false;
    }
}
