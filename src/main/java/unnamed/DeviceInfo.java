package unnamed;

/**
 * What WiserBaseBleFlow knows of the SAE device it serves: the connect info it was handed
 * (address, uuid, devId, productId, deviceType, directly/isForce), what the cloud gave back on
 * register (name, activated) and the versions it reports (dv, pv, mv; version after an OTA).
 */
public class DeviceInfo {
    public String address;
    public String uuid;
    public String devId;
    public String productId;
    public String name;
    public int deviceType;
    public boolean activated;
    public boolean directly;
    public boolean isForce;
    public String dv;
    public String pv;
    public String mv;
    public String version;

    /**
     * Whether the device is still to be configured (registered and activated in the cloud): true
     * until it has a devId. A configured device only reconnects and syncs.
     */
    public boolean isValid() {
        return !activated && (devId == null || devId.isEmpty());
    }

    @Override
    public String toString() {
        return "DeviceInfo{address=" + address + ", uuid=" + uuid + ", devId=" + devId + ", productId=" + productId
                + ", deviceType=" + deviceType + ", activated=" + activated + "}";
    }
}
