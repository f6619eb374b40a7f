// Stand-in for the camera SDK's device-event listener contract (outside library): what a camera
// device manager reports to.
package com.tuya.smart.camera.utils.event;

import unnamed.CameraNotifyModel;

public interface CameraNotifyEvent {
    /** A data point of the camera changed (by its code). */
    default void onDeviceDpUpdate(String dpCode) {
    }

    /** The camera was removed or updated (the model's action), on the main thread. */
    default void onEventMainThread(CameraNotifyModel model) {
    }
}
