/*
 * Checked exception that carries only a message string.
 */
package com.tuya.sdk.ble.core.sae.exception;

public class SaeConnectException extends Exception{
    public SaeConnectException(String s) {
        super(s);
    }
}
