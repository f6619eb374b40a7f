/*
 * Encodes bytes as text by splitting every 5 input bytes into eight 5-bit values and mapping each
 * value through the caller's alphabet. Lowercasing and '=' padding are both optional. A short last
 * group emits only the characters that carry real bits.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class Base32Encoder {


    public String alphabet;

    public boolean padded;

    public boolean lowercase;

    public Base32Encoder(String alphabet,boolean padded,boolean lowercase) {
        this.alphabet = alphabet;
        this.padded = padded;
        this.lowercase = lowercase;

    }

    // Number of padding characters for a group holding the given number of input bytes
    public static int validCharCount(int byteCount) {
        switch (byteCount) {
            default:
                return -1;
            case 5:
                return 0;
            case 4:
                return 1;
            case 3:
                return 3;
            case 2:
                return 4;
            case 1:
                break;
        }
        return 6;
    }

    public String encode(byte[] contents) {

        // Rounds up to whole groups: 7 bytes give 2 groups, and an empty array gives 0 groups and
        // an empty string.
        int numGroups = (contents.length + 4) / 5;
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        for (int i = 0; i < numGroups; ++i) {
            short[] group = new short[5];
            int count = 5;

            for (int j = 0; j < group.length; ++j) {


                int bindex = i * 5 + j;
                if (bindex < contents.length) {
                    group[j] = (short) (contents[bindex] & 255);
                } else {
                    // Bytes past the end are zero-filled, and count keeps the number of real bytes
                    // so the padding can be looked up.
                    --count;
                    group[j] = 0;
                }
            }

            int n = Base32Encoder.validCharCount(count);
            byte[] output = new byte[8];
            // The 40 group bits are cut into 5-bit values, most significant first; output[1], for
            // example, joins the low 3 bits of byte 0 with the top 2 bits of byte 1.
            output[0] = (byte) (group[0] >> 3 & 31);
            output[1] = (byte) ((group[0] & 7) << 2 | group[1] >> 6 & 3);
            output[2] = (byte) (group[1] >> 1 & 31);
            output[3] = (byte) ((group[1] & 1) << 4 | group[2] >> 4 & 15);
            output[4] = (byte) ((group[2] & 15) << 1 | (group[3] >> 7) & 1);
            output[5] = (byte) (group[3] >> 2 & 31);
            output[6] = (byte) ((group[3] & 3) << 3 | group[4] >> 5 & 7);
            output[7] = (byte) (group[4] & 31);

            // With 1 real byte, n is 6, so 2 characters are written (10 bits covering 8); padding
            // then adds six '='.
            for (int k = 0; k < 8 - n; k++) {

                // Each value is 0 to 31, so the alphabet needs at least 32 characters.
                char c = alphabet.charAt(output[k]);
                c = lowercase ? Character.toLowerCase(c) : c;
                os.write(c);
            }

            if (padded) {
                for (int k = 8 - n; k < 8; k++) {
                    os.write('=');
                }
            }
        }
        String encoded = new String(os.toByteArray());

        return encoded;
    }


}
