package unnamed;

import java.util.Arrays;

/** Copies of byte arrays, null staying null. */
public final class ByteArrays {
    private ByteArrays() {
    }

    public static byte[] copy(byte[] from) {
        return from == null ? null : Arrays.copyOf(from, from.length);
    }
}
