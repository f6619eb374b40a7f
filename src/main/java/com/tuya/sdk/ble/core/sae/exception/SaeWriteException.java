/*
 * Checked exception that carries only a message string.
 */
package com.tuya.sdk.ble.core.sae.exception;

public class SaeWriteException extends Exception{
    public SaeWriteException(String s) {
        super(s);
    }
}
