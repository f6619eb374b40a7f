/*
 * Formats bytes as an uppercase hex dump: a header with the byte count and optional description,
 * then wrapped rows of two-digit values aligned past the header.
 */
package unnamed;

public class HexDumper {
    public static final char[] HEX_DIGITS;
    
    static {
        HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    }
    
    public static String dump(final String description, final byte[] data) {
        return dumpRange(description, data, 0, data.length);
    }
    
    public static String dumpRange(final String description, final byte[] data, final int offset, final int length) {
        final StringBuffer sb = new StringBuffer();
        sb.append(length + "b");
        if (description != null) {
            sb.append(" (" + description + ")");
        }
        sb.append(':');
        // Header width rounded up to the next tab stop
        final int indent = (sb.toString().length() + 8 & 0xFFFFFFF8) & 0xFFFFFFFF;
        sb.append('\t');
        // Each byte takes three characters, so an 8-column indent fits (80-8)/3 = 24 bytes per
        // row.
        final int bytesPerLine = (80 - indent) / 3;
        for (int i = 0; i < length; ++i) {
            if (i != 0 && i % bytesPerLine == 0) {
                sb.append('\n');
                for (int j = 0; j < indent / 8; ++j) {
                    sb.append('\t');
                }
            }
            // data must hold at least offset+length bytes, or this index throws.
            final int value = data[i + offset] & 0xFF;
            sb.append(HexDumper.HEX_DIGITS[value >> 4]);
            sb.append(HexDumper.HEX_DIGITS[value & 0xF]);
            sb.append(' ');
        }
        sb.append('\n');
        return sb.toString();
    }
}
