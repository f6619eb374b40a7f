package unnamed;

/**
 * Hex text of frames for the BLE logs.
 */
public final class ByteDumpUtils {

    public static String toHexString(byte[] b) {
        if (b == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
        }
        return sb.toString().toUpperCase();
    }

    public static String toHex(byte[] b) {
        return toHexString(b);
    }

    public static String dump(byte[] b) {
        return toHexString(b);
    }
}
