/*
 * Holds shared package constants, including a key computed once when the class loads.
 */
package com.tuya.sdk.bluetooth;

/**
 * 配网参数常量类
 *
 */
public class BleConstants {
    public static final String OUT_OF_MESH = "out_of_mesh";
    public static final byte[] KEY_BYTES = CryptoUtil.generateKey("123456", 16);
}
