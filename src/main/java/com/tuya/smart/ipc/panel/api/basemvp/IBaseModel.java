/*
 * Model contract for lifecycle registration, pause, resume and destroy callbacks, and release.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

import androidx.lifecycle.LifecycleOwner;

public interface IBaseModel {

    void registerLifecycle(LifecycleOwner lifecycle);

    void release();

    void onPause();

    void onResume();

    void onDestroy();
}
