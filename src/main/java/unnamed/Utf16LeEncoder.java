/*
 * Turns a string into little-endian UTF-16 bytes, two per char, low byte first.
 */
package unnamed;

public class Utf16LeEncoder {
        /**
         * Encode a String using Unicode Character Data (UTF-16 Little-Endian).
         */
        public static byte[] encodeUtf16Le(String s) {
            byte[] byteBuf = new byte[s.length() * 2];
            int byteNo = 0;
            for (int charIndex = 0; charIndex < s.length(); charIndex++) {
                // Example: 'A' (0x41) gives 0x41, 0x00. A surrogate pair comes out as two chars,
                // and a null string throws NullPointerException.
                int unicodeValue = s.charAt(charIndex) & 0xffff;
                byteBuf[byteNo++] = (byte)(unicodeValue & 0xff);
                byteBuf[byteNo++] = (byte)((unicodeValue >> 8) & 0xff);
            }
            return byteBuf;
        }
    }
