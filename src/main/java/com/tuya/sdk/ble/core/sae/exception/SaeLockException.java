/*
 * Checked exception that carries only a message string.
 */
package com.tuya.sdk.ble.core.sae.exception;

public class SaeLockException extends Exception{
    public SaeLockException(String s) {
        super(s);
    }
}
