/*
 * Builds the byte frames for device commands as static, stateless helpers that return a new array
 * on each call. Builders that take no argument call buildFrame, whose content starts FF 43, except
 * the two empty-payload builders. Builders that take a value call buildFrameWithPayload, whose
 * content starts FF 10 and ends with a length byte and the value bytes. Int values are first
 * turned into bytes by ByteUtils3 in short, word or int form, and booleans pick fixed bytes. Both
 * framers put FF FF and a one-byte content length before the content, and an empty header array
 * adds no header bytes.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class CommandBuilder {
    /**
     * Uses header 10 50, the same as buildGetTimer1Value; other get and set pairs likewise share
     * their two header bytes, for example 90 0C in buildSetBrightness and buildGetBrightness.
     */
    public static byte[] buildTimer1Value(int value) {
        byte[] valueBytes = ByteUtils3.toShortBytes(value);
        return buildFrameWithPayload(new byte[]{0x10, 0x50}, 1, valueBytes);
    }

    // 日志标记为 setAcFanTimer1Delay
    public static byte[] buildFanTimer1Delay(int value) {
        // The delay builders encode with toIntBytes and pass deviceType 2, while the short and
        // word setters pass 1.
        byte[] valueBytes = ByteUtils3.toIntBytes(value);
        // The frame given to ByteDumpUtils.dump is built separately from the same arguments, so it
        // has the same bytes as the returned frame.
        L.i("tyble_",
                "setAcFanTimer1Delay:  value = [" + ByteDumpUtils.dump(buildFrameWithPayload(new byte[]{}, 2, valueBytes)) + "]");
        return buildFrameWithPayload(new byte[]{}, 2, valueBytes);
    }

    // 日志标记为 setAcFanTimer1Speed
    public static byte[] buildFanTimer1Speed(int value) {
        byte[] valueBytes = ByteUtils3.toShortBytes(value);
        L.i("tyble_",
                "setAcFanTimer1Speed:  value = [" + ByteDumpUtils.dump(buildFrameWithPayload(new byte[]{(byte) 0xC0, 0x02}, 1, valueBytes)) + "]");
        return buildFrameWithPayload(new byte[]{(byte) 0xC0, 0x02}, 1, valueBytes);
    }

    /**
     * Delay builders 2 to 5 and buildFanTimer1Delay produce identical frames for the same value,
     * since each uses an empty header, deviceType 2 and toIntBytes.
     */
    public static byte[] buildFanTimer2Delay(int value) {
        byte[] valueBytes = ByteUtils3.toIntBytes(value);
        return buildFrameWithPayload(new byte[]{}, 2, valueBytes);
    }

    public static byte[] buildFanTimer3Delay(int value) {
        byte[] valueBytes = ByteUtils3.toIntBytes(value);
        return buildFrameWithPayload(new byte[]{}, 2, valueBytes);
    }

    public static byte[] buildFanTimer1Mode(int value) {
        byte[] valueBytes = ByteUtils3.toShortBytes(value);
        return buildFrameWithPayload(new byte[]{}, 1, valueBytes);
    }

    public static byte[] buildFanTimer4Delay(int value) {
        byte[] valueBytes = ByteUtils3.toIntBytes(value);
        return buildFrameWithPayload(new byte[]{}, 2, valueBytes);
    }

    public static byte[] buildFanTimer5Delay(int value) {
        byte[] valueBytes = ByteUtils3.toIntBytes(value);
        return buildFrameWithPayload(new byte[]{}, 2, valueBytes);
    }

    public static byte[] buildGetState() {
        return buildFrame(new byte[]{(byte) 0x90, 0x0E}, 0x01);
    }

    public static byte[] buildGetBrightness() {
        return buildFrame(new byte[]{(byte) 0x90, 0x0C}, 0x01);
    }

    /**
     * buildQueryAll, buildQueryDefault and buildCommand4 return the same bytes: an empty header
     * with deviceType 1. buildCommand2, buildCommand10, buildCommand11 and buildCommand16 likewise
     * match each other, with deviceType 2.
     */
    public static byte[] buildQueryAll() {
        return buildFrame(new byte[]{}, 1);
    }

    public static byte[] buildQueryDefault() {
        return buildFrame(new byte[]{}, 1);
    }

    /**
     * buildSetMaxBrightness and buildQueryWithValue2 produce identical frames for the same value.
     */
    public static byte[] buildSetMaxBrightness(int value) {
        byte[] valueBytes = ByteUtils3.toWordBytes(value);
        return buildFrameWithPayload(new byte[]{}, 0x01, valueBytes);
    }

    public static byte[] buildQueryWithValue2(int value) {
        byte[] valueBytes = ByteUtils3.toWordBytes(value);
        return buildFrameWithPayload(new byte[]{}, 0x01, valueBytes);
    }

    public static byte[] buildSetBrightness(int value) {
        byte[] valueBytes = ByteUtils3.toWordBytes(value);
        return buildFrameWithPayload(
                new byte[]{(byte) 0x90, 0x0C},
                0x01,
                valueBytes
        );
    }

    public static byte[] buildSetFanLevel(int value) {
        byte[] valueBytes = ByteUtils3.toShortBytes(value);
        return buildFrameWithPayload(
                new byte[]{(byte) 0xC0, 0x00},
                0x01,
                valueBytes
        );
    }

    public static byte[] buildSetPower(boolean on) {
        // The value is a fixed two-byte pair, 00 01 for on and 00 00 for off, not an encoded int.
        byte[] valueBytes = on ? new byte[]{0x00, 0x01} : new byte[]{0x00, 0x00};
        return buildFrameWithPayload(
                new byte[]{(byte) 0x90, 0x08},
                0x01,
                valueBytes
        );
    }

    /**
     * Both empty builders return a new zero-length array with no FF FF prefix, not a frame.
     */
    public static byte[] buildEmptyPayload1() {
        return new byte[]{};
    }

    public static byte[] buildEmptyPayload2() {
        return new byte[]{};
    }

    public static byte[] buildSetValue5(int value) {
        byte[] valueBytes = ByteUtils3.toShortBytes(value);
        return buildFrameWithPayload(
                new byte[]{0x10, 0x40},
                0x01,
                valueBytes
        );
    }

    // 日志标记为 enableTimerFun
    public static byte[] buildEnableTimer(boolean enabled) {
        // The boolean becomes the same 00 01 or 00 00 pair used by buildSetPower, sent with an
        // empty header and deviceType 1.
        byte[] valueBytes = enabled ? new byte[]{0x00, 0x01} : new byte[]{0x00, 0x00};
        L.i("tyble_", "enableTimerFun:  value = [" + ByteDumpUtils.dump(buildFrameWithPayload(new byte[]{}, 1, valueBytes)) + "]");
        return buildFrameWithPayload(new byte[]{}, 0x01, valueBytes);
    }

    // 组帧：FF FF + 内容长度 + (FF 43 + header + deviceType)
    public static byte[] buildFrame(byte[] header, int deviceType) {
        // A null header becomes two zero bytes, so the content keeps a header field; an empty
        // array passed by a caller adds no bytes.
        if (header == null) {
            header = new byte[]{0x00, 0x00};
        }

        List<byte[]> contentList = new ArrayList<>();
        byte[] deviceTypeByte = ByteUtils3.toShortBytes(deviceType);

        contentList.add(new byte[]{(byte) 0xFF, (byte) 0x43}); // command
        contentList.add(header);
        contentList.add(deviceTypeByte);

        byte[] content = ByteUtils3.concatAll(contentList);
        // If concatAll yields null, the frame falls back to just FF FF 00.
        if (content == null) {
            content = new byte[]{};
        }

        // The length byte counts only the content after it, not the three-byte prefix. The cast
        // keeps the low 8 bits, so content longer than 127 bytes reads as negative when taken as
        // signed, and 256 bytes would be written as 00.
        byte[] lengthHeader = new byte[]{
                (byte) 0xFF,
                (byte) 0xFF,
                (byte) (content.length)
        };

        return ByteUtils3.concat(lengthHeader, content);
    }

    // 组帧：FF FF + 内容长度 + (FF 10 + header + deviceType + payload 长度 + payload)
    public static byte[] buildFrameWithPayload(byte[] header,
                                               int deviceType,
                                               byte[] payload) {
        if (header == null) {
            header = new byte[]{0x00, 0x00};
        }
        if (payload == null) {
            payload = new byte[]{};
        }

        List<byte[]> contentList = new ArrayList<>();
        byte[] deviceTypeByte = ByteUtils3.toShortBytes(deviceType);
        // Counts the payload in one byte with the same 8-bit truncation; a null payload is
        // replaced by an empty one, giving length 00 and no value bytes.
        byte[] lengthByte = new byte[]{(byte) payload.length};

        contentList.add(new byte[]{(byte) 0xFF, (byte) 0x10});
        contentList.add(header);
        contentList.add(deviceTypeByte);
        contentList.add(lengthByte);
        contentList.add(payload);

        byte[] content = ByteUtils3.concatAll(contentList);
        if (content == null) {
            content = new byte[]{};
        }

        // Example for buildSetPower(true): the content is FF 10, 90 08, the deviceType bytes, 02,
        // then 00 01. If toShortBytes gives two bytes, the content is 9 bytes and the prefix is FF
        // FF 09.
        byte[] prefix = new byte[]{
                (byte) 0xFF,
                (byte) 0xFF,
                (byte) content.length
        };

        return ByteUtils3.concat(prefix, content);
    }

    public static byte[] buildGetTimer1Value() {
        return buildFrame(new byte[]{0x10, 0x50}, 1);
    }

    public static byte[] buildCommand2() {
        return buildFrame(new byte[]{}, 2);
    }

    public static byte[] buildGetFanSpeed() {
        return buildFrame(new byte[]{(byte) 0xC0, 0x02}, 1);
    }

    public static byte[] buildCommandLogged() {
        L.i("tyble_",
                "setAcFanTimer1Delay:  value = [" + ByteDumpUtils.dump(buildFrame(new byte[]{(byte) 0x90, 0x22}, 2)) + "]");
        return buildFrame(new byte[]{(byte) 0x90, 0x22}, 0x02);
    }

    public static byte[] buildCommand4() {
        return buildFrame(new byte[]{}, 1);
    }

    public static byte[] buildCommand5() {
        return buildFrame(new byte[]{}, 4);
    }

    public static byte[] buildGetSiLabsIndicator() {
        return buildFrame(new byte[]{0x10, 0x42}, 1);
    }

    public static byte[] buildGetFanDirection() {
        return buildFrame(new byte[]{(byte) 0xC0, 0x01}, 1);
    }

    public static byte[] buildGetIndicatorOff() {
        return buildFrame(new byte[]{0x10, 0x45}, 1);
    }

    public static byte[] buildGetIndicatorOn() {
        return buildFrame(new byte[]{0x10, 0x44}, 1);
    }

    public static byte[] buildCommand10() {
        return buildFrame(new byte[]{}, 2);
    }

    public static byte[] buildCommand11() {
        return buildFrame(new byte[]{}, 2);
    }

    public static byte[] buildSetSiLabsIndicator(int value) {
        byte[] valueBytes = ByteUtils3.toWordBytes(value);
        return buildFrameWithPayload(
                new byte[]{0x10, 0x42},
                0x01,
                valueBytes
        );
    }

    public static byte[] buildSetFanDirection(int value) {
        byte[] valueBytes = ByteUtils3.toWordBytes(value);
        return buildFrameWithPayload(
                new byte[]{(byte) 0xC0, 0x01},
                0x01,
                valueBytes
        );
    }

    public static byte[] buildSetIndicatorOff(boolean on) {
        // When on is true the value is 00 10, not the 00 01 used by buildSetPower; false gives 00
        // 00.
        byte[] valueBytes = on ? new byte[]{0x00, 0x10} : new byte[]{0x00, 0x00};
        return buildFrameWithPayload(
                new byte[]{0x10, 0x45},
                0x01,
                valueBytes
        );
    }

    public static byte[] buildSetIndicatorOn(boolean on) {
        // When on is true the payload is empty, so the payload length byte is 00; false sends 00
        // 00.
        byte[] valueBytes = on ? new byte[]{} : new byte[]{0x00, 0x00};
        return buildFrameWithPayload(
                new byte[]{0x10, 0x44},
                0x01,
                valueBytes
        );
    }

    public static byte[] buildGetMode() {
        return buildFrame(new byte[]{0x10, 0x41}, 1);
    }

    public static byte[] buildSetMode(int value) {
        byte[] valueBytes = ByteUtils3.toWordBytes(value);
        return buildFrameWithPayload(new byte[]{0x10, 0x41}, 0x01, valueBytes);
    }

    public static byte[] buildGetFanLevel() {
        return buildFrame(new byte[]{(byte) 0xC0, 0x00}, 1);
    }

    public static byte[] buildGetSeqNo() {
        return buildFrame(new byte[]{0x10, 0x40}, 1);
    }

    public static byte[] buildGetPower() {
        return buildFrame(new byte[]{(byte) 0x90, 0x08}, 1);
    }

    public static byte[] buildCommand16() {
        return buildFrame(new byte[]{}, 2);
    }

    public static byte[] buildSetValue11(int value) {
        byte[] valueBytes = ByteUtils3.toWordBytes(value);
        return buildFrameWithPayload(
                new byte[]{0x00, 0x08},
                0x01,
                valueBytes
        );
    }
}
