/*
 * Write-side response contract that adds callbacks for one response array, for completion, and for
 * a list of response arrays.
 */
package com.tuya.ble.wiser.action.base;

import java.util.List;

public interface WiserWriteResponse extends WiserResponse {
    void onWriteData(byte[] responseData);

    void onWriteComplete();

    void onWriteList(List<byte[]> responseDataList);
}
