/*
 * Four lifecycle callbacks whose parameters match the Android activity create, permission-result,
 * activity-result and destroy hooks.
 */
package com.tuya.smart.wisercrop.manager;

import android.content.Intent;

public interface LifecycleListener{
    void onCreate();
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
}
