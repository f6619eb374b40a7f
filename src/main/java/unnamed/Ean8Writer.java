package unnamed;

import java.util.Map;

public final class Ean8Writer extends UPCEANWriter {
    @Override
    public BitMatrix encode(String str, BarcodeFormat barcodeFormat, int i, int i2, Map<EncodeHintType, ?> map) throws WriterException {
        if (barcodeFormat != BarcodeFormat.EAN_8) {
            throw new IllegalArgumentException("Can only encode EAN_8, but got " + barcodeFormat);
        }
        return super.encode(str, barcodeFormat, i, i2, map);
    }

    @Override
    public boolean[] encode(String str) {
        if (str.length() != 8) {
            throw new IllegalArgumentException("Requested contents should be 8 digits long, but got " + str.length());
        }
        // 67 modules: 3 start + 4 × 7 left + 5 middle + 4 × 7 right + 3 end.
        boolean[] zArr = new boolean[67];
        int b = PatternWriter.appendPattern(zArr, 0, EanPatterns.START_END_PATTERN, true) + 0;
        for (int i = 0; i <= 3; i++) {
            b += PatternWriter.appendPattern(zArr, b, EanPatterns.L_PATTERNS[Integer.parseInt(str.substring(i, i + 1))], false);
        }
        int b2 = b + PatternWriter.appendPattern(zArr, b, EanPatterns.MIDDLE_PATTERN, false);
        for (int i2 = 4; i2 <= 7; i2++) {
            // The right half reuses the L patterns but starts on a bar, so each digit is drawn
            // with its colours inverted.
            b2 += PatternWriter.appendPattern(zArr, b2, EanPatterns.L_PATTERNS[Integer.parseInt(str.substring(i2, i2 + 1))], true);
        }
        PatternWriter.appendPattern(zArr, b2, EanPatterns.START_END_PATTERN, true);
        return zArr;
    }
}
