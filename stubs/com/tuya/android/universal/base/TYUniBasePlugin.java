// Stand-in for the mini-app universal plugin library (outside code): called members only.
package com.tuya.android.universal.base;

import unnamed.UniContext;

/** Plugin base under its library name; told when its container goes away. */
public class TYUniBasePlugin extends UniPluginBase {
    public TYUniBasePlugin(UniContext uniContext) {
        super(uniContext);
    }

    public void onContainerDestroy() {
    }
}
