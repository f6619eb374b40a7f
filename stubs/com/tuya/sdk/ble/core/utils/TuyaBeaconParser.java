// Stand-in for the BLE SDK's advertisement parser. The stand-in devices (standin.ble) advertise one
// manufacturer-specific AD structure: len, 0xFF, company id (2 bytes), device type (2 bytes, big
// endian), flags (bit 0 bound, bit 1 shared), then the device uuid in ASCII. Adverts without it are
// not the vendor's devices and give null.
package com.tuya.sdk.ble.core.utils;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;

import java.nio.charset.StandardCharsets;

public class TuyaBeaconParser {

    public static final int COMPANY_ID = 0x07D0;

    public static BLEScanDevBean parserBLEBean(String name, String address, int rssi, byte[] scanRecord, boolean log) {
        if (scanRecord == null) {
            return null;
        }
        int i = 0;
        while (i + 1 < scanRecord.length) {
            int len = scanRecord[i] & 0xFF;
            if (len == 0 || i + 1 + len > scanRecord.length) {
                return null;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == 0xFF && len >= 6
                    && (((scanRecord[i + 2] & 0xFF) << 8) | (scanRecord[i + 3] & 0xFF)) == COMPANY_ID) {
                BLEScanDevBean bean = new BLEScanDevBean();
                bean.name = name;
                bean.address = address;
                bean.mac = address;
                bean.rssi = rssi;
                bean.deviceType = ((scanRecord[i + 4] & 0xFF) << 8) | (scanRecord[i + 5] & 0xFF);
                int flags = scanRecord[i + 6] & 0xFF;
                bean.isBind = (flags & 1) != 0;
                bean.isShare = (flags & 2) != 0;
                bean.devUuId = new String(scanRecord, i + 7, len - 6, StandardCharsets.US_ASCII);
                return bean;
            }
            i += 1 + len;
        }
        return null;
    }

    /** The advertisement of a device of the given type and uuid, in the layout above. */
    public static byte[] advertisement(int deviceType, String uuid, boolean bound) {
        return advertisement(deviceType, uuid, bound ? 1 : 0);
    }

    /** The same with the flags byte given (bit 0 bound, bit 1 shared). */
    public static byte[] advertisement(int deviceType, String uuid, int flags) {
        byte[] id = uuid.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[2 + 5 + id.length];
        out[0] = (byte) (6 + id.length);
        out[1] = (byte) 0xFF;
        out[2] = (byte) (COMPANY_ID >> 8);
        out[3] = (byte) COMPANY_ID;
        out[4] = (byte) (deviceType >> 8);
        out[5] = (byte) deviceType;
        out[6] = (byte) flags;
        System.arraycopy(id, 0, out, 7, id.length);
        return out;
    }
}
