// Stand-in for React Native's permission-result listener; the served React Native 0.20.1 predates it.
package com.facebook.react.modules.core;

public interface PermissionListener {
    /** True when the listener is done and can be dropped. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
