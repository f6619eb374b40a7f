package unnamed;

import android.text.TextUtils;

/**
 * What WiserBaseBleFlow knows of the SAE device it serves: the connect info it was handed
 * (address, uuid, devId, productId, deviceType, directly/isForce), what the cloud gave back on
 * register (name, activated), the versions it reports (dv, pv, mv; version after an OTA) and the
 * key its DP sync runs under (syncData).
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
    public String syncData;

    /** A device can be configured once it has a GATT address and a uuid to register under. */
    public boolean isValid() {
        return !TextUtils.isEmpty(address) && !TextUtils.isEmpty(uuid);
    }

    @Override
    public String toString() {
        return "DeviceInfo{address=" + address + ", uuid=" + uuid + ", devId=" + devId + ", productId=" + productId
                + ", deviceType=" + deviceType + ", activated=" + activated + "}";
    }
}
