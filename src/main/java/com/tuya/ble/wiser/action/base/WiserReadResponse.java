/*
 * Read-side response contract that adds delivery of one byte array or a list of byte arrays.
 */
package com.tuya.ble.wiser.action.base;

import java.util.List;

public interface WiserReadResponse extends WiserExResponse {
    void onReadData(byte[] result);

    void onReadList(List<byte[]> data);
}
