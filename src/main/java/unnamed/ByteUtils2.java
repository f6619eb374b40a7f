/*
 * Encodes int and long values big-endian into a caller-supplied byte array, and copies a slice of
 * an array only when the bounds check passes.
 */
package unnamed;

public abstract class ByteUtils2 {
    /**
     * Writes four bytes, most significant first: 0x0A0B0C0D becomes 0A 0B 0C 0D at offset to
     * offset+3. The array must hold offset+4 bytes, or indexing throws.
     */
    public static void writeInt(int value, byte[] bytes, int offset) {
        bytes[offset] = (byte) (value >>> 24);
        int second = offset + 1;
        bytes[second] = (byte) (value >>> 16);
        int third = second + 1;
        bytes[third] = (byte) (value >>> 8);
        bytes[third + 1] = (byte) value;
    }

    public static void writeLong(long value, byte[] bytes, int offset) {
        // The high 32 bits go to offset and the low 32 bits to offset+4, which gives eight
        // big-endian bytes.
        writeInt((int) (value >>> 32), bytes, offset);
        writeInt((int) value, bytes, offset + 4);
    }

    /**
     * length bytes of bytes from offset, or null when bytes is null or too short.
     */
    public static byte[] subBytes(byte[] bytes, int offset, int length) {
        if (bytes == null || offset < 0 || length < 0 || offset + length > bytes.length) {
            return null;
        }
        // A zero length yields an empty array, not null.
        byte[] result = new byte[length];
        System.arraycopy(bytes, offset, result, 0, length);
        return result;
    }
}
