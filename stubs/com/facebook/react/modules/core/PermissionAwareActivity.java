// Stand-in for React Native's activity that asks for permissions on a module's behalf; the served
// React Native 0.20.1 predates it.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
