/*
 * Turns a raw BLE scan record into a ThirdBleScanDeviceBuilder when its manufacturer-specific data
 * (AD type 0xFF) matches one of three byte layouts. buildScanDevice calls parseBeacon, which uses
 * findAdStructure to locate the 0xFF data and then calls parseWiserBean. parseWiserBean finds that
 * data again, picks a layout from the leading bytes, resolves a product id from a device-type byte
 * and fills a WiserBeaconBean. An unmatched header, an unknown type, a payload that is too short,
 * or, during an active-bind scan, a device whose pairing flag rejects it, gives null.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tuya.smart.android.ble.api.ThirdBleScanDeviceBuilder;
import com.tuya.sdk.ble.core.sae.SaeDeviceType;
import com.tuya.smart.android.common.utils.L;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 解析粗解析
 */
public class WiserBeaconParser {

    public static final String TAG = "WiserBeaconParser";

    @Nullable
    public static ThirdBleScanDeviceBuilder buildScanDevice(@Nullable String name,
                                                            @Nullable String address,
                                                            int rssi,
                                                            byte[] rawData,
                                                            boolean activeBind) {
        WiserBeaconBean beaconBean = null;
        beaconBean = parseBeacon(name, address, rssi, rawData, activeBind);
        if (beaconBean == null) {
            return null;
        }
        L.i(TAG, "address = " + address + ", isBind = " + beaconBean.isBind
                + ", name = " + name
                + "，category = " + beaconBean.category
                + ",deviceType = " + beaconBean.deviceType);
        // Only the three values that the parser branches pass last to setDeviceInfo (10001, 10002,
        // 10003) get through; a bean with any other deviceType is dropped.
        int deviceType = beaconBean.deviceType;
        if (deviceType != 10001 &&
                deviceType != 10002 &&
                deviceType != 10003) {
            return null;
        }
        // The builder takes the address, product id and uuid from the bean, but the name, rssi and
        // unchanged rawData from the caller.
        return new ThirdBleScanDeviceBuilder.Builder()
                .setBindStatus(beaconBean.isBind)
                .setAddress(beaconBean.address)
                .setName(name)
                .setProductId(beaconBean.productId)
                .setUuid(beaconBean.uuid)
                .setProtocolId(beaconBean.deviceType)
                .setRssi(rssi)
                .setScanRecord(rawData)
                .build();
    }

    @Nullable
    public static WiserBeaconBean parseBeacon(@Nullable String name,
                                              @Nullable String address,
                                              int rssi,
                                              byte[] rawData,
                                              boolean activeBind) {
        //判断是否是 wiser设备
        byte[] wirschcBeacon = findAdStructure(address, 0xFF, rawData);
        // A missing structure, or one shorter than 2 bytes, is rejected here. parseWiserBean looks
        // the structure up again and requires more than 5 bytes.
        if (wirschcBeacon == null || wirschcBeacon.length < 2)
            return null;
        WiserBeaconBean wiserBeaconBean = parseWiserBean(name, address, rssi, rawData, activeBind);
        if (wiserBeaconBean != null)
            return wiserBeaconBean;

        return null;

    }

    /**
     * Walks the advertising data as length-type-data structures, where each length byte counts the
     * type byte plus the data, and returns the data of the first structure whose type equals
     * startType. For {0x02, 0x01, 0x06, 0x03, 0xFF, 0xAA, 0xBB} with startType 0xFF, the type-0x01
     * structure is skipped, then length 3 with type 0xFF returns {0xAA, 0xBB}. A zero length byte
     * or the end of the buffer ends the walk with null. A length that runs past the end causes an
     * underflow, which also returns null.
     */
    @Nullable
    public static byte[] findAdStructure(@Nullable String name,
                                         int startType,
                                         @Nullable byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        byte[] structure = null;
        ByteBuffer buf = ByteBuffer.wrap(scanRecord);
        try {
            byte count = buf.get();
            int len = count & 0xFF;
            while (len > 0) {
                int tag = buf.get() & 0xFF;
                len--;
                structure = new byte[(len)];
                if (tag == startType) {
                    buf.get(structure);
                    return structure;
                } else {
                    buf.get(structure);
                    // After a structure is skipped, the next length byte is read here; if nothing
                    // is left, the loop ends with null.
                    if (buf.remaining() > 0) {
                        byte byCount = buf.get();
                        len = byCount & 0xFF;
                    } else break;
                }
            }
        } catch (BufferUnderflowException e) {
            return null;
        }
        return null;
    }

    /**
     * The leading bytes choose the layout: 0x10 selects the first branch, 0xB6 0x02 0x05 selects
     * the second, and anything else falls to the third, which still requires 0xB6 0x02. Reading
     * past the end of the payload throws an exception that is caught below and turned into null,
     * so the first layout needs 20 bytes, the second 12 and the third 14.
     */
    @Nullable
    public static WiserBeaconBean parseWiserBean(@Nullable String name,
                                                 @Nullable String address,
                                                 int rssi,
                                                 byte[] rawData,
                                                 boolean activeBind) {
        byte[] wiserBeacon = findAdStructure(address, 0xFF, rawData);
        if (wiserBeacon == null || wiserBeacon.length <= 5)
            return null;

        try {
            WiserBeaconBean beaconBean = new WiserBeaconBean(name, address, rssi, rawData);
            boolean hasValidHeader1, hasValidHeader2;
            hasValidHeader1=
             hasValidHeader2=false;
            if ((wiserBeacon[0] & 0xff) == 0x10) {
                hasValidHeader1 = true;
            } else if ((wiserBeacon[0] & 0xff) == 0xB6 && (wiserBeacon[1] & 0xff) == 0x02 && (wiserBeacon[2] & 0xff) == 0x05) {
                hasValidHeader2 = true;
            }

            // First layout: 3 header bytes, 2 ignored bytes, a 6-byte id, a skipped byte, the type
            // byte at offset 12, another skipped byte, then 6 profile bytes. The fifth profile
            // byte (offset 18) holds the pairing bit.
            if (hasValidHeader1) {
                byte[] partialHeader = new byte[3];
                byte[] unknownField = new byte[2];
                byte[] manufacturerId = new byte[6];
                byte[] deviceProfile = new byte[6];

                ByteBuffer buffer = ByteBuffer.wrap(wiserBeacon);
                buffer.get(partialHeader);
                buffer.get(unknownField);

                // Validate first 3 bytes
                if (!Arrays.equals(partialHeader, new byte[]{0x10, (byte) 0xB6, 0x02})) {
                    return null;
                }

                // Parse manufacturer data (skip unused bytes)
                buffer.get(manufacturerId);
                String idStr = CipherHelper.bytesToHex(manufacturerId);
                // The uuid is the lowercase hex of the 6 id bytes. It falls back to the scanner's
                // address when the hex string is empty, and a null address there ends in the catch
                // below.
                String uuid = (TextUtils.isEmpty(idStr) ? address : idStr).toLowerCase();
                buffer.get();      // Unused byte
                int deviceType = buffer.get() & 0xFF;
                buffer.get();      // Unused byte
                buffer.get(deviceProfile);

                int profileFlags = deviceProfile[4] & 0xFF;
                // The product id comes from SaeDeviceType, looked up by the type byte. An empty
                // result rejects the beacon after the raw payload is logged.
                String productId = SaeDeviceType.getPid(deviceType);

                if (TextUtils.isEmpty(productId)) {
                    L.e(TAG, "parserSchneiderBLEBean:  TI deviceType = " + deviceType + ", pid = " + productId + ",uuid = " + uuid);
                    L.e(TAG, "parserSchneiderBLEBean:  address =" + address + ",name = " + name + ", rx = " + ByteDumpUtils.toHexString(wiserBeacon));
                    return null;
                }

                // If bit 0 of profile byte 18 is clear, the first flag is always true and an
                // active-bind scan drops the device. If the bit is set, the first flag is
                // !activeBind and the bean is kept in both cases.
                if ((profileFlags & 0x01) == 0) {
                    new StringBuilder().append("parserSchneiderBLEBean: TI name =  ").append(name)
                            .append(",deviceType =").append(deviceType).append(",pid = ").append(productId)
                            .append("， address = ").append(address).append(", no pair window, 0xFF = ")
                            .append(ByteDumpUtils.toHexString(wiserBeacon)).append(",desc = ")
                            .append(SaeDeviceType.getDsc(deviceType)).append(", code = ")
                            .append(SaeDeviceType.getCode(deviceType));
                    beaconBean.setDeviceInfo(true, false, 1, 0, productId, productId.getBytes(), uuid, address,false, false, 100, 10001);
                    if (activeBind) {
                        return null;
                    }
                } else {
                    L.w(TAG, "parserSchneiderBLEBean: TI name =  " + name + ",deviceType =" + deviceType + ",pid = " + productId + "， address = " + address + ", pair window" + ByteDumpUtils.toHexString(wiserBeacon) + ",desc = " + SaeDeviceType.getDsc(deviceType) + ", code = " + SaeDeviceType.getCode(deviceType));
                    beaconBean.setDeviceInfo(!activeBind, false, 1, 0, productId, productId.getBytes(), uuid, address,false, false, 100, 10001);
                }
            } else if (hasValidHeader2) {
                // Second layout: after the 2 header bytes, the 0x05 byte already checked is
                // skipped. Then come the type byte at offset 3, the pairing byte at offset 4, a
                // 6-byte MAC and one trailing byte.
                byte[] dataHeader = new byte[2];
                byte[] deviceType = new byte[1];
                byte[] isNoPairing = new byte[1];
                byte[] macAddress = new byte[6];

                ByteBuffer buffer = ByteBuffer.wrap(wiserBeacon);
                buffer.get(dataHeader);
                buffer.get(); // Read but don't store first byte
                deviceType[0] = buffer.get();
                isNoPairing[0] = buffer.get();
                buffer.get(macAddress);
                buffer.get(); // Read but don't store trailing byte


                int noPairingFlag = isNoPairing[0] & 0xFF;
                // A zero pairing byte means no-pairing mode, which an active-bind scan rejects
                // below.
                boolean isNoPairingMode = noPairingFlag == 0;

                String macStr = CipherHelper.bytesToHex(macAddress);
                String formattedMac = (TextUtils.isEmpty(macStr) ? address : macStr).toLowerCase();
                // This layout looks its type up in CompactDeviceTypeRegistry, not
                // SaeDeviceType.
                String pid = WiserProduct.getPid(deviceType[0] & 0xFF);
                // This layout resolves its pid through WiserProduct by the unsigned type byte
                // instead of SaeDeviceType. An empty pid rejects the beacon without logging.
                if (TextUtils.isEmpty(pid)) {
                    return null;
                }
                if (activeBind && isNoPairingMode) {
                    return null;
                }
                // The first flag here is !activeBind in both modes, because the active-bind
                // no-pairing case has already returned.
                beaconBean.setDeviceInfo(!activeBind, false, 1, 0, pid, pid.getBytes(), formattedMac, address,false, false, 100, 10003);
            } else {
                // Third layout: bytes 0-1 must be 0xB6 0x02, bytes 2-5 are skipped, the type byte
                // is at offset 6, offset 7 is skipped, and 6 status bytes follow. The fifth status
                // byte (offset 12) holds the pairing bit.
                byte[] validationBytes = new byte[2];
                byte[] additionalBytes = new byte[2];
                byte[] statusInfo = new byte[6];

                ByteBuffer byteBuffer = ByteBuffer.wrap(wiserBeacon);
                byteBuffer.get(validationBytes);
                byteBuffer.get(additionalBytes);

                // Validate first 2 bytes
                if (!Arrays.equals(validationBytes, new byte[]{(byte) 0xB6, 0x02})) {
                    return null;
                }

                // Read and parse device information
                byteBuffer.get();  // Skip
                byteBuffer.get();  // Skip
                int deviceTypeByte = byteBuffer.get() & 0xFF;
                byteBuffer.get();  // Skip

                // Read status information
                byteBuffer.get(statusInfo);
                int statusFlag = statusInfo[4] & 0xFF;

                String pid = SaeDeviceType.getPid(deviceTypeByte);

                if (TextUtils.isEmpty(pid)) {
                    L.e(TAG, "parserSchneider SI Labs:  deviceType = " + deviceTypeByte + ", pid = " + pid + ",address = " + address + ",name = " + name);
                    L.e(TAG, "parserSchneiderBLEBean:  address =" + address + ",name = " + name + ", rx = " + ByteDumpUtils.toHexString(wiserBeacon));
                    return null;
                } else {

                    String address2 = "";
                    if (!TextUtils.isEmpty(address)) {
                        // In this layout the uuid is the scanner address with its colons removed,
                        // so "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff". It stays an empty string
                        // when no address was given.
                        address2 = address.replace(":", "").toLowerCase();
                    }
                    // The pairing-bit rule is the same as in the first layout, but it reads status
                    // byte 12 and passes 10002.
                    if ((statusFlag & 0x01) == 0) {
                        new StringBuilder().append("parserSchneider SI Labs:name =  ").append(name)
                                .append(",deviceType =").append(deviceTypeByte).append(",pid = ").append(pid)
                                .append("， address = ").append(address).append(", no pair window,desc = ")
                                .append(SaeDeviceType.getDsc(deviceTypeByte)).append(", code = ")
                                .append(SaeDeviceType.getCode(deviceTypeByte));
                        beaconBean.setDeviceInfo(true, false, 1, 0, pid, pid.getBytes(), address2, address,false, false, 100, 10002);
                        if (activeBind) {
                            return null;
                        }
                    } else {
                        L.w(TAG, "parserSchneider SI Labs:name =  " + name + ",deviceType =" + deviceTypeByte + ",pid = " + pid + "， address = " + address + ", pair window,desc = " + SaeDeviceType.getDsc(deviceTypeByte) + ", code = " + SaeDeviceType.getCode(deviceTypeByte));
                        beaconBean.setDeviceInfo(!activeBind, false, 1, 0, pid, pid.getBytes(), address2, address, false, false, 100, 10002);
                    }
                }
            }
            return beaconBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception during parsing, including an underflow on a short payload, ends here as
        // null.
        return null;
    }

}
