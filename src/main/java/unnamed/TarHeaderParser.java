package unnamed;

/** Reads fields of a tar header. */
public final class TarHeaderParser {
    private TarHeaderParser() {
    }

    /** A one-byte flag: set when the byte at offset is 1. */
    public static boolean parseFlag(byte[] header, int offset) {
        return header[offset] == 1;
    }
}
