/*
 * Matches a row of eight bar and space widths to a symbol from PDF417Common.SYMBOL_TABLE.
 * decodeRow first scales the row to 17 modules and accepts its bit pattern if it is a known
 * codeword. Otherwise it picks the symbol whose width ratios in PATTERNS are nearest. Rows need at
 * least eight entries.
 */
package unnamed;

import com.google.zxing.pdf417.PDF417Common;

public final class Rss14PatternMatcher {
    private static final float PATTERNS_GEN_SUM = 17.0f;

    public static final float[][] PATTERNS = new float[PDF417Common.SYMBOL_TABLE.length][8];

    static {
        // Splits each entry into runs of equal bits starting from the lowest bit. The runs are
        // stored from index 7 down to 0 as fractions of 17, so each row lists widths from the
        // highest bit first.
        for (int y = 0; y < PDF417Common.SYMBOL_TABLE.length; y++) {
            int currPattern = PDF417Common.SYMBOL_TABLE[y];
            int last = currPattern & 0x01;
            for (int i = 0; i < 8; i++) {
                float total = 0;
                int value;
                // count the run of equal bits starting at the lowest bit
                while ((value = currPattern & 0x01) == last) {
                    total++;
                    currPattern >>= 1;
                }
                last = value;
                PATTERNS[y][8 - i - 1] = total / PATTERNS_GEN_SUM;
            }
        }
    }

    /**
     * Even indices are bars written as 1s and odd indices are spaces written as 0s, most
     * significant first; for example {2, 1, 3} gives 110111, which is 55.
     */
    public static int toBinaryValue(int[] widths) {
        long temp = 0;
        for (int i = 0; i < widths.length; i++) {
            int width = widths[i];
            for (int j = 0; j < width; j++) {
                temp = temp << 1 | (i % 2 == 0 ? 1 : 0);
            }
        }
        return (int) temp;
    }

    public static int findBestPattern(int[] widths) {
        int sum = PDF417Common.getBitCountSum(widths);
        float currDiff = Float.MAX_VALUE;
        int bestMatch = -1;
        float[] normalized = new float[8];
        for (int i = 0; i < 8; i++) {
            normalized[i] = (float) widths[i] / sum;
        }
        for (int j = 0; j < PATTERNS.length; j++) {
            float[] pattern = PATTERNS[j];
            float diff = 0;
            for (int i = 0; i < 8; i++) {
                float temp = pattern[i] - normalized[i];
                diff += temp * temp;
                // Stops summing a candidate once it can no longer beat the best. The strict
                // comparison keeps the earlier entry on ties, and the result is the table entry
                // itself, or -1 only for an empty table.
                if (diff >= currDiff) {
                    break;
                }
            }
            if (diff < currDiff) {
                bestMatch = PDF417Common.SYMBOL_TABLE[j];
                currDiff = diff;
            }
        }

        return bestMatch;
    }

    public static int getValidPattern(int[] widths) {
        int temp = toBinaryValue(widths);
        // Returns the bit pattern, not the codeword, when getCodeword accepts it.
        int bestMatch = PDF417Common.getCodeword(temp);
        return bestMatch == -1 ? -1 : temp;
    }

    public static int decodeRow(int[] row) {
        int pattern = getValidPattern(reduceToRss(row));
        if (pattern != -1) {
            return pattern;
        }
        return findBestPattern(row);
    }

    public static int[] reduceToRss(int[] row) {
        float sum = PDF417Common.getBitCountSum(row);
        int i = 0;
        int rowOffset = 0;
        int[] rss = new int[8];
        for (int step = 0; step < PATTERNS_GEN_SUM; step++) {
            // Samples the row at the centre of each of 17 equal modules and credits each sample to
            // the element it falls in; for example {4,4,4,4,4,4,4,6} reduces to {2,2,2,2,2,2,2,3}.
            if (rowOffset + row[i] <= sum / (2 * PATTERNS_GEN_SUM) + step * sum / PATTERNS_GEN_SUM) {
                rowOffset += row[i];
                i++;
            }
            rss[i]++;
        }

        return rss;
    }
}
