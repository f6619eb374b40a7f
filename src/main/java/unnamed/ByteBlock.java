package unnamed;

/**
 * One row of module bytes.
 */
public final class ByteBlock {
    public final byte[] row;

    public ByteBlock(int width) {
        row = new byte[width];
    }

    /**
     * Each byte of the row repeated scale times.
     */
    public byte[] getBytes(int scale) {
        byte[] output = new byte[row.length * scale];
        for (int i = 0; i < output.length; i++) {
            output[i] = row[i / scale];
        }
        return output;
    }
}
