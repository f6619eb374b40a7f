/*
 * Base response contract with an error callback that carries an exception, and a success callback.
 */
package com.tuya.ble.wiser.action.base;

public interface WiserResponse {
    void onError(Exception e);

    void onCommandSuccess();
}
