package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.Arrays;

/**
 * 数据长度不足16字节的补0xFF
 */
public class BleKeyBytesUtils {

    /**
     * A 20-character string is read as hex and any other as UTF-8 text. Results
     * under 16 bytes are padded with 0xFF, so 10 bytes gain 6. Longer results are returned uncut.
     */
    public static byte[] toBytes16(String waitToConvert) {
        byte result[] = TextUtils.isEmpty(waitToConvert) ? new byte[0] :
                waitToConvert.length() == 20 ? ByteUtil.hexStringToBytes(waitToConvert) : ByteUtil.stringToByte(waitToConvert);
        int need16Bytes = 16;
        int dataLength = result.length;
        if (need16Bytes - dataLength > 0) {
            byte[] fill = new byte[need16Bytes - dataLength];
            Arrays.fill(fill, (byte) 0xFF);
            result = ByteUtil.mergeBytes(result, fill);
        }
        return result;
    }
}
