// Stand-in for the BLE SDK's byte helper (com.tuya.sdk.ble.core.utils.ByteUtil): big-endian
// integer packing, hex text and array joins used by the SAE frame coder.
package com.tuya.sdk.ble.core.utils;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class ByteUtil {

    public static byte[] intToByte2(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    public static byte[] int2twoBytes(int v) {
        return intToByte2(v);
    }

    public static byte[] intToByte3(int v) {
        return new byte[]{(byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    public static byte[] intToByte4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** Unsigned big-endian value of all the bytes. */
    public static int byteToInt(byte[] b) {
        int v = 0;
        for (byte x : b) {
            v = (v << 8) | (x & 0xFF);
        }
        return v;
    }

    public static int byte2ToInt(byte[] b) {
        return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
    }

    public static int byte3ToInt(byte[] b) {
        return ((b[0] & 0xFF) << 16) | ((b[1] & 0xFF) << 8) | (b[2] & 0xFF);
    }

    public static int byte4ToInt(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    public static String bytesToHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    public static byte[] mergeBytes(byte[]... parts) {
        int len = 0;
        for (byte[] p : parts) {
            len += p == null ? 0 : p.length;
        }
        byte[] out = new byte[len];
        int pos = 0;
        for (byte[] p : parts) {
            if (p != null) {
                System.arraycopy(p, 0, out, pos, p.length);
                pos += p.length;
            }
        }
        return out;
    }

    /** Joins the list, or null when it is empty. */
    public static byte[] mergeByteList(List<byte[]> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return mergeBytes(list.toArray(new byte[0][]));
    }

    public static byte[][] byteListToArrays(List<byte[]> list) {
        return list.toArray(new byte[0][]);
    }

    /** Cuts the data into pieces of at most len bytes. */
    /** Pieces of at most len bytes, in order; null for no data. */
    public static byte[][] splitByteByLength(byte[] data, int len) {
        if (data == null) {
            return null;
        }
        int n = (data.length + len - 1) / len;
        byte[][] out = new byte[n][];
        for (int i = 0; i < n; i++) {
            out[i] = subByteScope(data, i * len, Math.min(data.length, (i + 1) * len));
        }
        return out;
    }

    /** len bytes from start, or null when they are not all there. */
    public static byte[] subByte(byte[] b, int start, int len) {
        if (b == null || start < 0 || len < 0 || start + len > b.length) {
            return null;
        }
        byte[] out = new byte[len];
        System.arraycopy(b, start, out, 0, len);
        return out;
    }

    /** Bytes from index from up to (not including) to. */
    public static byte[] subByteScope(byte[] b, int from, int to) {
        return subByte(b, from, Math.min(to, b.length) - from);
    }

    public static byte[] stringToByte(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static String byteToString(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
