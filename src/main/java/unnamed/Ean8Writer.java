/*
 * Encodes EAN-8 contents as a row of 67 modules, where true marks a bar. Any format other than
 * EAN_8 is rejected before the inherited encoder is used.
 */
package unnamed;

import java.util.Map;

public final class Ean8Writer extends UPCEANWriter {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (format != BarcodeFormat.EAN_8) {
            throw new IllegalArgumentException("Can only encode EAN_8, but got " + format);
        }
        return super.encode(contents, format, width, height, hints);
    }

    @Override
    public boolean[] encode(String contents) {
        if (contents.length() != 8) {
            throw new IllegalArgumentException("Requested contents should be 8 digits long, but got " + contents.length());
        }
        // The row length is 67: a 3-module start guard, 4×7 modules for the left digits, a
        // 5-module middle guard, 4×7 modules for the right digits and a 3-module end guard.
        boolean[] zArr = new boolean[67];
        // appendPattern returns the number of modules it wrote, and that count moves the position
        // b forward.
        int b = PatternWriter.appendPattern(zArr, 0, EanPatterns.START_END_PATTERN, true) + 0;
        for (int i = 0; i <= 3; i++) {
            // Any non-digit character makes parseInt throw NumberFormatException.
            b += PatternWriter.appendPattern(zArr, b, EanPatterns.L_PATTERNS[Integer.parseInt(contents.substring(i, i + 1))], false);
        }
        int b2 = b + PatternWriter.appendPattern(zArr, b, EanPatterns.MIDDLE_PATTERN, false);
        for (int i = 4; i <= 7; i++) {
            // The right-half digits reuse the left patterns but start with a bar, which inverts
            // every module of the digit.
            b2 += PatternWriter.appendPattern(zArr, b2, EanPatterns.L_PATTERNS[Integer.parseInt(contents.substring(i, i + 1))], true);
        }
        PatternWriter.appendPattern(zArr, b2, EanPatterns.START_END_PATTERN, true);
        return zArr;
    }
}
