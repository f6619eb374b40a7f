/*
 * Checked exception that carries only a message string.
 */
package com.tuya.sdk.ble.core.sae.exception;

public class SaeRepeatException extends Exception{
    public SaeRepeatException(String s) {
        super(s);
    }
}
