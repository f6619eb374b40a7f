package unnamed;

import java.util.List;

/**
 * Byte packing of the SAE register frames: big-endian 2- and 4-byte values and joins.
 */
public final class ByteUtils3 {

    /** Two bytes, big-endian (a frame's word count). */
    public static byte[] toShortBytes(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    /** One 16-bit register word, big-endian. */
    public static byte[] toWordBytes(int v) {
        return toShortBytes(v);
    }

    /** Four bytes, big-endian (a 32-bit register pair). */
    public static byte[] toIntBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** The parts joined in order, or null when there are none. */
    public static byte[] concatAll(List<byte[]> parts) {
        if (parts == null || parts.isEmpty()) {
            return null;
        }
        byte[] out = new byte[0];
        for (byte[] p : parts) {
            out = concat(out, p);
        }
        return out;
    }

    /** Three bytes, big-endian (a countdown in seconds). */
    public static byte[] intToBytes3(int v) {
        return new byte[]{(byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** The unsigned big-endian value of three bytes (a countdown in seconds). */
    public static int decodeTime(byte[] b) {
        return ((b[0] & 0xFF) << 16) | ((b[1] & 0xFF) << 8) | (b[2] & 0xFF);
    }

    /** The sum of the unsigned byte values; 0 when all are zero. */
    public static int sum(byte[] b) {
        int s = 0;
        for (byte x : b) {
            s += x & 0xFF;
        }
        return s;
    }

    public static byte[] stringToBytes(String s) {
        return s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static String bytesToString(byte[] b) {
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static byte[] concatArray(byte[][] parts) {
        return concatAll(java.util.Arrays.asList(parts));
    }
}
