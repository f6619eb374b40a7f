package com.tuya.smart.android.ble.api;

/**
 * A block of raw data passed between the app and a BLE device over the transparent data channel:
 * the bytes, the frame flag they are packed with, and the largest packet the link takes.
 */
public class DeviceDataBean {
    private byte[] flag;
    private byte[] data;
    private int packetMaxSize;

    public byte[] getFlag() {
        return flag;
    }

    public void setFlag(byte[] flag) {
        this.flag = flag;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getPacketMaxSize() {
        return packetMaxSize;
    }

    public void setPacketMaxSize(int packetMaxSize) {
        this.packetMaxSize = packetMaxSize;
    }
}
