// Stand-in for the React Native container's panel bundle: the bundle settings and the extras a
// panel is started with (the React Native engine is not rebuilt). Called members only.
package com.tuya.smart.reactnative.config;

import android.os.Bundle;

public class PanelBundle {
    private BundleConfig bundleConfig;
    private Bundle extras;

    public void setBundleConfig(BundleConfig bundleConfig) { this.bundleConfig = bundleConfig; }
    public BundleConfig getBundleConfig() { return bundleConfig; }
    public void setExtras(Bundle extras) { this.extras = extras; }
    public Bundle getExtras() { return extras; }
}
