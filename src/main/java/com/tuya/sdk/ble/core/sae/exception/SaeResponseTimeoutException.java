/*
 * Checked exception that carries only a message string.
 */
package com.tuya.sdk.ble.core.sae.exception;

public class SaeResponseTimeoutException extends Exception{
    public SaeResponseTimeoutException(String s) {
        super(s);
    }
}
