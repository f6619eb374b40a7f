package com.tuya.smart.sbc.utils;

/**
 * Lazily created singleton over native SBC encode and decode. The JNI library loads when the class
 * initializes.
 */
public class Protocol {
    public static Protocol instance;

    public native int decodeSbcData(byte[] input, byte[] output);

    public native int encodeSbcData(byte[] input, byte[] output);

    public native void initSbc();

    static {
        System.loadLibrary("sbcutilJni");
    }

    public static synchronized Protocol getInstance() {
        if (instance == null) {
            instance = new Protocol();
        }
        return instance;
    }
}
