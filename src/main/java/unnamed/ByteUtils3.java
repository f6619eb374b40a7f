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
}
