// Stand-in for the BLE SDK's data point as a device sends it: id, type (0 raw, 1 boolean, 2 value,
// 3 string, 4 enum, 5 bitmap) and the value's bytes.
package com.tuya.sdk.ble.core.bean;

public class BLEDpBean {
    private final int id;
    private final int type;
    private final byte[] data;

    public BLEDpBean(int id, int type, byte[] data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
