// Stand-in for the vendor BLE SDK's description of a third-party BLE device found by a scan
// (called members only).
package com.tuya.smart.android.ble.api;

public class ThirdBleScanDeviceBuilder {
    private boolean bindStatus;
    private String address;
    private String name;
    private String productId;
    private String uuid;
    private int protocolId;
    private int rssi;
    private byte[] scanRecord;

    public static class Builder {
        private final ThirdBleScanDeviceBuilder device = new ThirdBleScanDeviceBuilder();

        public Builder setBindStatus(boolean bindStatus) { device.bindStatus = bindStatus; return this; }
        public Builder setAddress(String address) { device.address = address; return this; }
        public Builder setName(String name) { device.name = name; return this; }
        public Builder setProductId(String productId) { device.productId = productId; return this; }
        public Builder setUuid(String uuid) { device.uuid = uuid; return this; }
        public Builder setProtocolId(int protocolId) { device.protocolId = protocolId; return this; }
        public Builder setRssi(int rssi) { device.rssi = rssi; return this; }
        public Builder setScanRecord(byte[] scanRecord) { device.scanRecord = scanRecord; return this; }
        public ThirdBleScanDeviceBuilder build() { return device; }
    }
}
