/*
 * Implements every read callback by only logging it, errors at error level and the rest at debug.
 * A caller can subclass it and override just the callbacks it needs.
 */
package com.tuya.sdk.ble.core.sae.action.base;

import com.tuya.smart.android.common.utils.L;

import java.util.List;

public class WiserReadResponseEx implements WiserReadResponse {

    private static final String TAG = "tyble_WiserReadResponseEx";

    @Override
    public void perResponse( byte[] data) {
        L.d(TAG, "perResponse() called ");
    }

    @Override
    public void allResponse( List<byte[]> data) {
        L.d(TAG, "allResponse() called ");
    }

    @Override
    public void onProcess(int current, int total) {
        // Logs both counts; total is the frame count of the action's command.
        L.d(TAG, "onProcess() current = [" + current + "], total = [" + total + "]");

    }

    @Override
    public void onError(Exception e) {
        L.e(TAG, "onError() called with: e = [" + e + "]");
    }

    @Override
    public void onCommandSuccess() {
        L.d(TAG, "onCommandSuccess() called");
    }
}
