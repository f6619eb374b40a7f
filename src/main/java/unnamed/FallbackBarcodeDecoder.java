/*
 * Decodes one row by finding a guard pattern once and passing it to the primary decoder. If the
 * primary throws a ReaderException, the same row goes to the secondary decoder instead.
 */
package unnamed;

/**
 * Decodes a row with the primary decoder, falling back to the secondary one on failure.
 */
public final class FallbackBarcodeDecoder {
    public final static int[] SEARCH_PATTERN = new int[]{1, 1, 2};

    public final SecondaryRowDecoder secondaryReader;
    public final PrimaryRowDecoder primaryReader;

    public FallbackBarcodeDecoder() {
        secondaryReader = new SecondaryRowDecoder();
        primaryReader = new PrimaryRowDecoder();
    }

    public Result4 decodeRow(int rowNumber, BitRow row, int rowOffset)
            throws StacklessSingletonException {

        final int[] guardPattern = EanPatterns.findGuardPattern(row, rowOffset, false, SEARCH_PATTERN);

        try {
            return primaryReader.decodeRow(rowNumber, row, guardPattern);
        } catch (ReaderException re) {
            // Both decoders use the same guard pattern. An exception from the secondary decoder is
            // not caught and leaves this method.
            return secondaryReader.decodeRow(rowNumber, row, guardPattern);
        }
    }
}
