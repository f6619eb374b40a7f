/*
 * Implements every write callback by only logging it, errors at error level and the rest at debug,
 * so a subclass can override just the callbacks it needs. It gets no progress, because
 * WiserWriteResponse does not extend WiserExResponse.
 */
package com.tuya.sdk.ble.core.sae.action.base;

import com.tuya.smart.android.common.utils.L;

import java.util.List;

public class WiserWriteResponseEx implements WiserWriteResponse {

    private static final String TAG = "tyble_WiserWriteResponseEx";

    @Override
    public void onResponseTimeout() {
        L.d(TAG, "onResponseTimeout() called");

    }

    @Override
    public void perResponse( byte[] data) {
        L.d(TAG, "deliverPerResponse() called ");

    }

    @Override
    public void allResponse( List<byte[]> data) {
        L.d(TAG, "deliverAllResponse() called ");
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
