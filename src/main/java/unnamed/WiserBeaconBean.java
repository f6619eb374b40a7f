package unnamed;

/** What a Wiser device's BLE advertisement tells: the device, its product, whether it is bound. */
public class WiserBeaconBean {
    public final String name;
    public String address;
    public final int rssi;
    public final byte[] rawData;
    public boolean isBind;
    public String productId;
    public String uuid;
    /** The device the advertisement is from (its uuid). */
    public String deviceId;
    /** 1 while a bound device advertises, else 0. */
    public int status;
    public int category;
    /** The advertisement layout: 10001, 10002 or 10003. */
    public int deviceType;
    public int type;

    public WiserBeaconBean(String name, String address, int rssi, byte[] rawData) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.rawData = rawData;
    }

    public void setDeviceInfo(boolean isBind, boolean shared, int version, int flags, String productId, byte[] productKey,
                              String uuid, String address, boolean v2, boolean v3, int category, int deviceType) {
        this.isBind = isBind;
        this.productId = productId;
        this.uuid = uuid;
        this.deviceId = uuid;
        this.address = address;
        this.status = isBind ? 1 : 0;
        this.category = category;
        this.deviceType = deviceType;
        this.type = deviceType;
    }
}
