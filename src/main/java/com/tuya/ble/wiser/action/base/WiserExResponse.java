/*
 * Extends WiserResponse with progress reporting as a current count against a total.
 */
package com.tuya.ble.wiser.action.base;

public interface WiserExResponse extends WiserResponse {
    void onProgress(int current, int total);
}
