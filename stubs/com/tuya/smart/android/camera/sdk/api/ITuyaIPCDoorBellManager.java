// Stand-in for the camera SDK's doorbell manager (outside library): the doorbell messages
// (protocol 43) that reach the SDK go first to the app's interceptor.
package com.tuya.smart.android.camera.sdk.api;

import android.os.Bundle;

public interface ITuyaIPCDoorBellManager {
    void set43MsgIntercept(IDoorBellMsgIntercept intercept);

    /** The app's hook: true when it has handled the message of this camera. */
    interface IDoorBellMsgIntercept {
        boolean intercept(String devId, String type, Bundle extras);
    }
}
