// Stand-in for the camera module's preset-point contract (outside library): what the PTZ
// preset-point page asks its model.
package com.tuya.smart.ipc.presetpoint.contract;

import java.util.List;

public interface CameraPresetPointContract {
    interface ICameraPresetPointModel {
        boolean isInitCamera();

        boolean isConnect();

        /** The preset-point values the camera's schema allows. */
        List<String> getPresetRange();
    }
}
