/*
 * Decodes frames read from a device into dp maps. Every parse method reads a frame as a two-byte
 * id, a length byte and a body; the body skips two bytes, then holds a two-byte sub id, a value
 * length byte and the value. The value is stored under the sub id in upper-case hex. parseDps then
 * maps known sub ids to dp ids, choosing a layout by type 10001, by the AC fan pid check, or else
 * a default set, and expands up to 16 clock blocks through ClockEntry. Results come back in a
 * ParseResult holding plain and encoded maps with the same keys.
 */
package com.tuya.ble.wiser.sync;

import android.text.TextUtils;

import unnamed.Base64Util;
import com.tuya.smart.android.common.utils.L;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ByteDumpUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuya.sdk.ble.core.utils.ASCUtils;

public class SaeParser {

    /**
     * 解析帧列表，获取mode
     */
    public static String parseModeFromFrames(List<byte[]> frameList, String value) {
        // Falls back to value when the list is null or empty, or when any of sub ids 6000, 6004
        // and 6009 is missing.
        if (frameList != null && !frameList.isEmpty()) {
            Map<String, byte[]> parsedFrames = new HashMap<>();
            for (byte[] frame : frameList) {
                // A frame shorter than its declared lengths throws BufferUnderflowException and is
                // skipped; bytes past the declared value are ignored.
                try {
                    ByteBuffer byteBuffer = ByteBuffer.wrap(frame);
                    byte[] dpId = new byte[2];
                    byteBuffer.get(dpId);
                    int dpLength = byteBuffer.get() & 0xFF;
                    byte[] dpContent = new byte[dpLength];
                    byteBuffer.get(dpContent);
                    ByteBuffer dpByteBuffer = ByteBuffer.wrap(dpContent);
                    dpByteBuffer.get();
                    dpByteBuffer.get();
                    byte[] sdigId = new byte[2];
                    dpByteBuffer.get(sdigId);
                    int valueLength = dpByteBuffer.get() & 0xFF;
                    byte[] value2 = new byte[valueLength];
                    dpByteBuffer.get(value2);
                    // A later frame with the same sub id replaces an earlier one.
                    parsedFrames.put(ByteUtil.bytesToHexString(sdigId).toUpperCase(), value2);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (parsedFrames.containsKey("6000") && parsedFrames.containsKey("6004") && parsedFrames.containsKey("6009")) {
                int val6000 = ByteUtil.byte4ToInt(parsedFrames.get("6000"), 0);
                boolean data6004 = Arrays.equals(parsedFrames.get("6004"), new byte[]{0, 1});
                int val6009 = ByteUtil.byte4ToInt(parsedFrames.get("6009"), 0);
                // Mode "1" wins when 6004 is exactly {0, 1}; otherwise it is "2" when 6009 is
                // nonzero, else "0". Example: 6004 {0, 0} with 6009 reading 5 gives "2".
                return (data6004 || val6009 != 0) ? (data6004 ? "1" : "2") : "0";
            }
        }
        return value;
    }

    /**
     * 解析帧列表，获取 dps
     */
    public static ParseResult parseDps(String pid, int initValue, int idValue, List<byte[]> frameList) {
        // Empty input returns null, and so does input that yields no dp at all.
        if (frameList == null || frameList.isEmpty()) {
            return null;
        }
        Map<String, byte[]> parsedFrames = new HashMap<>();
        for (byte[] frame : frameList) {
            // Same frame layout and skip-on-underflow rule as parseModeFromFrames; duplicate sub
            // ids keep the last value.
            try {
                ByteBuffer byteBuffer = ByteBuffer.wrap(frame);
                byte[] dpId = new byte[2];
                byteBuffer.get(dpId);
                int dpLength = byteBuffer.get() & 0xFF;
                byte[] dpContent = new byte[dpLength];
                byteBuffer.get(dpContent);
                ByteBuffer dpByteBuffer = ByteBuffer.wrap(dpContent);
                dpByteBuffer.get();
                dpByteBuffer.get();
                byte[] sdigId = new byte[2];
                dpByteBuffer.get(sdigId);
                int valueLength = dpByteBuffer.get() & 0xFF;
                byte[] value = new byte[valueLength];
                dpByteBuffer.get(value);
                parsedFrames.put(ByteUtil.bytesToHexString(sdigId).toUpperCase(), value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Map<String, Object> dpsResultMap = new HashMap<>();
        Map<String, Object> encodedDpsResultMap = new HashMap<>();
        final String PRO_FAN = "1";
        final String PRO_SI_AC_FAN = "2";
        // Any 9008 value other than {0, 0} means on.
        if (parsedFrames.containsKey("9008")) {
            byte[] a9008 = parsedFrames.get("9008");
            boolean switchState = !Arrays.equals(a9008, new byte[]{0, 0});
            dpsResultMap.put("1", switchState);
            encodedDpsResultMap.put("1", switchState);
        }
        if (parsedFrames.containsKey("1040")) {
            byte[] data1040 = parsedFrames.get("1040");
            int level = ByteUtil.byte2ToInt(data1040);
            dpsResultMap.put("199", level);
            encodedDpsResultMap.put("199", level);
        }
        // A caller value other than -1 overrides the level read from sub id 1040.
        if (initValue != -1) {
            dpsResultMap.put("199", initValue);
            encodedDpsResultMap.put("199", initValue);
        }
        // Read as a four-byte int from offset 0 and stored in dp 106 as a decimal string.
        if (parsedFrames.containsKey("3000")) {
            int value3000 = ByteUtil.byte4ToInt(parsedFrames.get("3000"), 0);
            dpsResultMap.put("106", String.valueOf(value3000));
            encodedDpsResultMap.put("106", String.valueOf(value3000));
        }
        String fwVersion = "";
        String name="";
        // The name is spread over sub ids 1002, 1006, 100A, 100E and 1012 (0x1002 plus 4 per
        // step); the parts present are joined in that order and then cut at the first zero byte.
        if (parsedFrames.containsKey("1002")) {
            List<byte[]> split_list = new ArrayList<>();
            for (int offset = 0; offset < 5; offset++) {
                String key = toDpKey(0x1002 + offset * 4);
                if (parsedFrames.containsKey(key)) {
                    byte[] frame3 = parsedFrames.get(key);
                    split_list.add(frame3);
                }
            }
            byte[] sync_data = ByteUtil.mergeByteList(split_list);
            int end = 0;
            // Example: bytes 'A','B',0,'C' give end 2 and the name "AB"; with no zero byte, end is
            // the full length, and an empty merge leaves end at 0.
            for (int i = 0; i < sync_data.length; i++) {
                if ((sync_data[i] & 0xFF) == 0){//遇到 0 即为结束位
                    end = i;
                    break;
                }
                if (i == sync_data.length-1){
                    end = sync_data.length;//不含有结束位
                }
            }
            name = ByteUtil.byteToString(ByteUtil.subByteScope(sync_data,0,end));
        }
        // Type 10001 reads its own sub ids; every other type goes to the AC fan or default layout
        // below.
        if (idValue == 10001) {

            if (parsedFrames.containsKey("6000") && parsedFrames.containsKey("6004")) {
                byte[] a6000 = parsedFrames.get("6000");
                boolean data6004 = Arrays.equals(parsedFrames.get("6004"), new byte[]{0, 1});
                // Dp 7 carries the 6000 value only when 6004 is {0, 1}, else 0.
                int val6000 = data6004 ? ByteUtil.byte4ToInt(a6000, 0) : 0;
                dpsResultMap.put("7", val6000);
                encodedDpsResultMap.put("7", val6000);
            }
            if (parsedFrames.containsKey("1041")) {
                int mv = ByteUtil.byte2ToInt(parsedFrames.get("1041"));
                String value;
                switch (mv) {
                    case 1:
                        value = "1";
                        break;
                    case 4:
                        value = "2";
                        break;
                    default:
                        value = "0";
                        break;
                }

                dpsResultMap.put("111", value);
                encodedDpsResultMap.put("111", value);
            }
            if (parsedFrames.containsKey("200A")) {
                byte[] fwData = parsedFrames.get("200A");
                // Needs more than three bytes and formats the first three as unsigned decimals, so
                // {1, 4, 12, 0} gives "1.4.12"; otherwise the version stays empty.
                if (fwData != null && fwData.length > 3) {
                    fwVersion = String.format("%s.%s.%s", fwData[0] & 0xFF, fwData[1] & 0xFF, fwData[2] & 0xFF);
                }
            }
            if (parsedFrames.containsKey("1044") && parsedFrames.containsKey("1045")) {
                byte[] a1044 = parsedFrames.get("1044");
                byte[] a1045 = parsedFrames.get("1045");
                boolean b1044 = Arrays.equals(a1044, new byte[]{0, (byte) 0xCC});
                boolean b1045 = Arrays.equals(a1045, new byte[]{0, 0x10});
                String vMode;
                // Both at their expected values gives "0", only 1044 gives "2", only 1045 gives
                // "3", and neither gives "1".
                if (b1044 && b1045) {
                    vMode = "0";
                } else if (b1044 || b1045) {
                    if (b1044 && !b1045) {
                        vMode = "2";
                    } else {
                        vMode = "3";
                    }
                } else {
                    vMode = "1";
                }
                dpsResultMap.put("101", vMode);
                encodedDpsResultMap.put("101", vMode);
            }
        } else {
            // The AC fan pid check hands the base dps to fillBasicDps and skips every
            // default-layout sub id below.
            if (WiserPidUtil.isAcFanBle(pid)) {
                fillBasicDps(dpsResultMap, encodedDpsResultMap, parsedFrames);
            } else {
                if (parsedFrames.containsKey("6000") && parsedFrames.containsKey("6004") && parsedFrames.containsKey("6009")) {
                    int val6000 = ByteUtil.byte4ToInt(parsedFrames.get("6000"), 0);
                    boolean data6004 = Arrays.equals(parsedFrames.get("6004"), new byte[]{0, 1});
                    int val6009 = ByteUtil.byte4ToInt(parsedFrames.get("6009"), 0);
                    // Same rule as parseModeFromFrames. "2" puts the 6009 value into dp 7, "1"
                    // puts the 6000 value, and "0" leaves dp 7 unset; dp 111 gets the mode in all
                    // three cases.
                    String mode = (data6004 || val6009 != 0) ? (data6004 ? PRO_FAN : PRO_SI_AC_FAN) : "0";
                    if ("2".equals(mode)) {
                        dpsResultMap.put("7", val6009);
                        encodedDpsResultMap.put("7", val6009);
                    } else if ("1".equals(mode)) {
                        dpsResultMap.put("7", val6000);
                        encodedDpsResultMap.put("7", val6000);
                    }
                    dpsResultMap.put("111", mode);
                    encodedDpsResultMap.put("111", mode);
                }
                if (parsedFrames.containsKey("1042")) {
                    int mv = ByteUtil.byte2ToInt(parsedFrames.get("1042"));
                    String value;
                    // Unknown raw values fall back to "0", the same result as raw 1.
                    switch (mv) {
                        case 1:
                            value = "0";
                            break;
                        case 2:
                            value = "3";
                            break;
                        case 3:
                            value = "1";
                            break;
                        case 0:
                            value = "2";
                            break;
                        default:
                            value = "0";
                            break;
                    }

                    dpsResultMap.put("101", value);
                    encodedDpsResultMap.put("101", value);
                }
                if (parsedFrames.containsKey("4000")) {
                    byte[] a4000 = parsedFrames.get("4000");
                    int value4000 = ByteUtil.byte2ToInt(a4000);
                    // Levels from 4000, 4001 and 900C are clamped to at least 1, so a read of 0 or
                    // less becomes 1.
                    value4000 = value4000 < 1 ? 1 : value4000;
                    dpsResultMap.put("115", value4000);
                    encodedDpsResultMap.put("115", value4000);
                }
                if (parsedFrames.containsKey("4001")) {
                    byte[] a4001 = parsedFrames.get("4001");
                    int value4001 = ByteUtil.byte2ToInt(a4001);
                    value4001 = value4001 < 1 ? 1 : value4001;
                    dpsResultMap.put("116", value4001);
                    encodedDpsResultMap.put("116", value4001);
                }
                if (parsedFrames.containsKey("900C")) {
                    byte[] a900C = parsedFrames.get("900C");
                    int value900C = ByteUtil.byte2ToInt(a900C);
                    value900C = value900C < 1 ? 1 : value900C;
                    dpsResultMap.put("114", value900C);
                    encodedDpsResultMap.put("114", value900C);
                }

                // Runs after the 9008 check, so when both sub ids are present, 900E decides dp 1.
                if (parsedFrames.containsKey("900E")) {
                    byte[] swst = parsedFrames.get("900E");
                    int swstVal = ByteUtil.byte2ToInt(swst);
                    dpsResultMap.put("1", swstVal > 0);
                    encodedDpsResultMap.put("1", swstVal > 0);
                }

            }
        }
        // 16 个时钟，每个占 16 个 key，对应 4 个 dp（从 131 开始）
        List<Integer> defaultDpIndex = new ArrayList<>();
        // Clock i (1 to 16) starts at 0x7000 + (i - 1) * 16, giving bases 0x7000, 0x7010 up to
        // 0x70F0; its fields are read at fixed offsets from that base.
        int startClock = 0x7000;
        for (int i = 1; i <= 16; i++) {
            int index = startClock + (i - 1) * 16;
            String keyHex = toDpKey(index);
            if (parsedFrames.containsKey(keyHex)) {
                ClockEntry clock = new ClockEntry();
                byte[] value = parsedFrames.get(keyHex);
                // A base value of {0, 0} marks an unused slot; any other value is decoded as a
                // clock.
                if (!Arrays.equals(value, new byte[]{0x0, 0x0})) {
                    L.i("tyble_SaeParser", "parseAllDps:clock key = " + keyHex + "，value = " + ByteDumpUtils.dump(value));
                    clock.dpIndex = index;
                    byte[] enable = parsedFrames.get(toDpKey(index));
                    // Enabled only when the base value equals the two-byte form of 3.
                    clock.enabled = Arrays.equals(enable, ByteUtil.int2twoBytes(0x03));
                    // Start mode is at offset 1 and end mode at offset 2; both feed the type byte
                    // built in writeDps.
                    int startMode = ByteUtil.byte2ToInt(parsedFrames.get(toDpKey(index + 1)));
                    clock.startMode = startMode;
                    byte[] startValue = parsedFrames.get(toDpKey(index + 9));
                    clock.startValue = ByteUtil.byte4ToInt(startValue, 0);
                    byte[] startModeValue = parsedFrames.get(toDpKey(index + 13));
                    int fixedSpeed = ByteUtil.byte2ToInt(startModeValue);
                    // Raw levels are bucketed: 10000 and above gives 1, exactly 9999 gives 6,
                    // 7500-9998 gives 5, 5000-7499 gives 4, 2500-4999 gives 3, 500-2499 gives 2,
                    // and below 500 gives 0. Example: 6000 gives 4.
                    if (fixedSpeed >= 10000) {
                        fixedSpeed = 1;
                    } else if (fixedSpeed >= 9999) {
                        fixedSpeed = 6;
                    } else if (fixedSpeed >= 7500) {
                        fixedSpeed = 5;
                    } else if (fixedSpeed >= 5000) {
                        fixedSpeed = 4;
                    } else if (fixedSpeed >= 2500) {
                        fixedSpeed = 3;
                    } else if (fixedSpeed >= 500) {
                        fixedSpeed = 2;
                    } else {
                        fixedSpeed = 0;
                    }
                    clock.startLevel = fixedSpeed;

                    int endMode = ByteUtil.byte2ToInt(parsedFrames.get(toDpKey(index + 2)));
                    clock.endMode = endMode;
                    byte[] endValue = parsedFrames.get(toDpKey(index + 11));
                    clock.endValue = ByteUtil.byte4ToInt(endValue, 0);
                    byte[] endModeValue = parsedFrames.get(toDpKey(index + 14));
                    // Same buckets as the start level, applied to the value at offset 14.
                    fixedSpeed = ByteUtil.byte2ToInt(endModeValue);
                    if (fixedSpeed >= 10000) {
                        fixedSpeed = 1;
                    } else if (fixedSpeed >= 9999) {
                        fixedSpeed = 6;
                    } else if (fixedSpeed >= 7500) {
                        fixedSpeed = 5;
                    } else if (fixedSpeed >= 5000) {
                        fixedSpeed = 4;
                    } else if (fixedSpeed >= 2500) {
                        fixedSpeed = 3;
                    } else if (fixedSpeed >= 500) {
                        fixedSpeed = 2;
                    } else {
                        fixedSpeed = 0;
                    }

                    clock.endLevel = fixedSpeed;

                    byte[] weekdayMask = parsedFrames.get(toDpKey(index + 5));
                    clock.weekMask = ByteUtil.byte2ToInt(weekdayMask);
                    byte[] repeatMode = parsedFrames.get(toDpKey(index + 8));
                    clock.repeatMask = ByteUtil.byte2ToInt(repeatMode);

                    // Adds this clock's four dps to both maps.
                    ClockEntry.writeTo(clock, dpsResultMap, encodedDpsResultMap);
                } else {
                    // An unused slot maps to its first dp: (base - 0x7000) / 16 * 4 + 131, so
                    // 0x7020 gives 2 * 4 + 131 = 139; the caller resets that dp and the next
                    // three.
                    index -= 0x7000;
                    index = (index / 16 * 4) + 131;
                    defaultDpIndex.add(index);
                    L.i("tyble_SaeParser", "parseAllDps: no clock key = " + keyHex + "，value = " + ByteDumpUtils.dump(value));
                }
            }
        }
        // Unused clocks add only indexes, not dps, so input holding nothing but unused clocks
        // returns null and those indexes are dropped.
        if (dpsResultMap.isEmpty()) {
            return null;
        }
        ParseResult parseResult = new ParseResult();
        parseResult.dps = dpsResultMap;
        parseResult.firmwareVersion = fwVersion;
        parseResult.deviceName = name;
        parseResult.encodedDps = encodedDpsResultMap;
        parseResult.clockIndexes = defaultDpIndex;
        return parseResult;
    }

    /**
     * 配对后同步数据，不带用户设置的初值（-1）
     */
    public static ParseResult parseDpsAfterPair(String pid, int type, List<byte[]> frameList) {
        // -1 is the no-override value, so dp 199 comes only from sub id 1040.
        return parseDps(pid, -1, type, frameList);
    }

    /**
     * Reads one frame with the same layout as the parse methods and returns only its value; a
     * malformed frame yields an empty array.
     */
    public static byte[] extractPayload(byte[] frame) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(frame);
            byte[] dpsId = new byte[2];
            buffer.get(dpsId);
            int length = buffer.get() & 0xFF;
            byte[] dpsIdContent = new byte[length];
            buffer.get(dpsIdContent);
            ByteBuffer buffer1 = ByteBuffer.wrap(dpsIdContent);
            buffer1.get();
            buffer1.get();
            byte[] sdigId = new byte[2];
            buffer1.get(sdigId);
            int valueLength = buffer1.get() & 0xFF;
            byte[] value = new byte[valueLength];
            buffer1.get(value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * SDI_SAE_SI_AC_FAN 基础 dp 解析
     */
    public static void fillBasicDps(Map<String, Object> dpsResultMap, Map<String, Object> encodedDpsResultMap, Map<String, byte[]> parsedFrames) {
        // The raw two-byte value goes into dp 108 as a decimal string.
        if (parsedFrames.containsKey("C000")) {
            int value = ByteUtil.byte2ToInt(parsedFrames.get("C000"));
            dpsResultMap.put("108", String.valueOf(value));
            encodedDpsResultMap.put("108", String.valueOf(value));
        }
        if (parsedFrames.containsKey("C001")) {
            int value = ByteUtil.byte2ToInt(parsedFrames.get("C001"));
            String resultValue;
            // Raw 4 gives "1", 5 gives "2", and 3 or any other value gives "0".
            switch (value) {
                case 4:
                    resultValue = "1";
                    break;
                case 5:
                    resultValue = "2";
                    break;
                case 3:
                default:
                    resultValue = "0";
                    break;
            }
            dpsResultMap.put("101", resultValue);
            encodedDpsResultMap.put("101", resultValue);
        }
        // All three sub ids are required. Dp 113 takes the 9022 value unless it is 0, and then
        // takes 6007; dp 111 is "1" only when 6004 is {0, 1}.
        if (parsedFrames.containsKey("6004") && parsedFrames.containsKey("6007") && parsedFrames.containsKey("9022")) {
            int timer = ByteUtil.byte4ToInt(parsedFrames.get("6007"), 0);
            boolean valueTime2 = Arrays.equals(parsedFrames.get("6004"), new byte[]{0x00, 0x01});
            int times2 = ByteUtil.byte4ToInt(parsedFrames.get("9022"), 0);
            String timerMode = valueTime2 ? "1" : "0";
            if (times2 == 0) {
                dpsResultMap.put("113", timer);
                encodedDpsResultMap.put("113", timer);
            } else {
                dpsResultMap.put("113", times2);
                encodedDpsResultMap.put("113", times2);
            }
            dpsResultMap.put("111", timerMode);
            encodedDpsResultMap.put("111", timerMode);
        }
//        0:左出风
//        1:右出风
//        2:底出风
//        3:上出风
        if (parsedFrames.containsKey("1050")) {
            int value = ByteUtil.byte2ToInt(parsedFrames.get("1050"));
            String dpsValue;
            if (value == 0) {
                dpsValue = "Horizontal_left_orientation";
            } else if (value == 1) {
                dpsValue = "Horizontal_right_orientation";
            } else if (value == 2) {
                dpsValue = "Vertical_bottom_orientation";
            } else if (value == 3) {
                dpsValue = "Vertical_top_orientation";
            } else {
                // Values outside 0-3 give "0".
                dpsValue = "0";
            }
            dpsResultMap.put("110", dpsValue);
            encodedDpsResultMap.put("110", dpsValue);
        }
    }

    /**
     * Builds the parsed-frame key for a numeric sub id with the same hex conversion the frame
     * parser uses, upper-cased; a null conversion is returned as null.
     */
    public static String toDpKey(int value) {
        String hexValue = ByteUtil.bytesToHexString(ByteUtil.int2twoBytes(value));
        return hexValue != null ? hexValue.toUpperCase() : hexValue;
    }

    /**
     * Output of parseDps; dps and encodedDps hold the same keys and differ only in clock string
     * values.
     */
    public static class ParseResult {
        public Map<String, Object> dps;
        public Map<String, Object> encodedDps;
        public String firmwareVersion;
        public String deviceName;
        public List<Integer> clockIndexes;

        /**
         * clockIndexes starts empty so callers can iterate it even when parseDps does not replace
         * it.
         */
        public ParseResult() {
            clockIndexes = new ArrayList<>();
        }
    }

    /**
     * One decoded clock block; parseDps sets the raw fields, and writeDps turns them into four
     * dps.
     */
    public static class ClockEntry {
        /**
         * Base sub id of the block, from 0x7000 to 0x70F0; writeDps derives the dp ids from it.
         */
        public int dpIndex;
        public boolean enabled;
        public int startMode;
        public int startValue;
        public int startLevel;
        public int endMode;
        public int endValue;
        public int endLevel;
        public int weekMask;
        public int repeatMask;

        public static void writeTo(ClockEntry clock, Map<String, Object> dps, Map<String, Object> encodedDps) {
            clock.writeDps(dps, encodedDps);
        }

        /**
         * Start and end each become a type byte, four value bytes and a level byte in hex. Mode 0
         * writes 0, the value and the level; mode 1 writes 1, 0 and the level; any other mode
         * writes 1, 1 and the level.
         */
        public final void writeDps(Map<String, Object> dps, Map<String, Object> encodedDps) {
            StringBuilder startSb = new StringBuilder();
            StringBuilder endSb = new StringBuilder();
            StringBuilder commonSb = new StringBuilder();

            if (startMode == 0) {
                startSb.append(ByteUtil.bytesToHexString(new byte[]{0}));
                startSb.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(startValue)));
                startSb.append(ByteUtil.bytesToHexString(new byte[]{(byte) startLevel}));
            } else {
                startSb.append(ByteUtil.bytesToHexString(new byte[]{1}));
                if (startMode == 1)
                    startSb.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(0)));
                else
                    startSb.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(1)));
                startSb.append(ByteUtil.bytesToHexString(new byte[]{(byte) startLevel}));
            }

            if (endMode == 0) {
                endSb.append(ByteUtil.bytesToHexString(new byte[]{0}));
                endSb.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(endValue)));
                endSb.append(ByteUtil.bytesToHexString(new byte[]{(byte) endLevel}));
            } else {
                endSb.append(ByteUtil.bytesToHexString(new byte[]{1}));
                if (endMode == 1)
                    endSb.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(0)));
                else
                    endSb.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(1)));
                endSb.append(ByteUtil.bytesToHexString(new byte[]{(byte) endLevel}));
            }

            // The seven week bits are reversed into one byte: bit 0 becomes 0x40 and bit 6 becomes
            // 0x01, so weekMask 3 gives 0x60; higher bits are dropped.
            int weekMaskValue = weekMask & 1;
            int shiftValue = 0;
            shiftValue += weekMaskValue == 1 ? 0x40 : 0;
            shiftValue += ((weekMask >> 1) & 1) == 1 ? 0x20 : 0;
            shiftValue += ((weekMask >> 2) & 1) == 1 ? 0x10 : 0;
            shiftValue += ((weekMask >> 3) & 1) == 1 ? 0x8 : 0;
            shiftValue += ((weekMask >> 4) & 1) == 1 ? 0x4 : 0;
            shiftValue += ((weekMask >> 5) & 1) == 1 ? 0x2 : 0;
            shiftValue += ((weekMask >> 6) & 1) == 1 ? 0x1 : 0;
            byte shiftByte = (byte) shiftValue;
            commonSb.append(ByteUtil.bytesToHexString(new byte[]{shiftByte}));
            // The twelve repeat bits are reversed the same way into two bytes: bit 0 becomes 0x800
            // and bit 11 becomes 0x001, so repeatMask 1 gives 0x0800.
            int repeatModeValue = repeatMask & 1;
            shiftValue = 0;
            shiftValue += repeatModeValue == 1 ? 0x800 : 0;
            shiftValue += ((repeatMask >> 1) & 1) == 1 ? 0x400 : 0;
            shiftValue += ((repeatMask >> 2) & 1) == 1 ? 0x200 : 0;
            shiftValue += ((repeatMask >> 3) & 1) == 1 ? 0x100 : 0;
            shiftValue += ((repeatMask >> 4) & 1) == 1 ? 0x80 : 0;
            shiftValue += ((repeatMask >> 5) & 1) == 1 ? 0x40 : 0;
            shiftValue += ((repeatMask >> 6) & 1) == 1 ? 0x20 : 0;
            shiftValue += ((repeatMask >> 7) & 1) == 1 ? 0x10 : 0;
            shiftValue += ((repeatMask >> 8) & 1) == 1 ? 0x8 : 0;
            shiftValue += ((repeatMask >> 9) & 1) == 1 ? 0x4 : 0;
            shiftValue += ((repeatMask >> 10) & 1) == 1 ? 0x2 : 0;
            shiftValue += ((repeatMask >> 11) & 1) == 1 ? 0x1 : 0;
            // Uses the same formula parseDps applies to unused slots, so base 0x7010 gives 135 for
            // enabled, 136 for week and repeat, 137 for start and 138 for end.
            int offset = dpIndex - 0x7000;
            offset = (offset / 16 * 4) + 131;
            int weekDpIndex = offset + 1;
            int startDpIndex = offset + 2;
            int endDpIndex = offset + 3;
            Object def1 = enabled;
            // The week and repeat value is the week byte followed by the two repeat bytes.
            Object def2 = commonSb.append(ByteUtil.bytesToHexString(ByteUtil.int2twoBytes(shiftValue))).toString();
            Object def3 = startSb.toString();
            Object def4 = endSb.toString();
            // The plain map gets hex strings. The encoded map gets the same bytes Base64-encoded
            // and passed through ASCUtils. enabled goes into both maps as is.
            dps.put(String.valueOf(offset), def1);
            dps.put(String.valueOf(weekDpIndex), def2);
            dps.put(String.valueOf(startDpIndex), def3);
            dps.put(String.valueOf(endDpIndex), def4);
            encodedDps.put(String.valueOf(offset), def1);
            encodedDps.put(String.valueOf(weekDpIndex), encodeValue(def2));
            encodedDps.put(String.valueOf(startDpIndex), encodeValue(def3));
            encodedDps.put(String.valueOf(endDpIndex), encodeValue(def4));
        }

        /**
         * Non-strings and empty strings pass through unchanged; other strings are read as hex,
         * Base64-encoded and turned back into a string by ASCUtils.
         */
        public final Object encodeValue(Object value) {
            if (value instanceof String) {
                String str = (String) value;
                if (TextUtils.isEmpty(str)) {
                    return value;
                }
                return ASCUtils.byteToString(Base64Util.encodeBase64(ByteUtil.hexStringToBytes(str)));
            }
            return value;
        }
    }
}
