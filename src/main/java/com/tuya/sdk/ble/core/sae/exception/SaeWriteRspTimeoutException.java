/*
 * Checked exception that carries only a message string.
 */
package com.tuya.sdk.ble.core.sae.exception;

public class SaeWriteRspTimeoutException extends Exception{
    public SaeWriteRspTimeoutException(String s) {
        super(s);
    }
}
