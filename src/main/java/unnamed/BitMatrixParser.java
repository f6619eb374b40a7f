/*
 * Cleans up and reads the codewords along one edge of a symbol, with left choosing the left or
 * right corners, and changes the codeword array held by the base class in place. Each codeword's
 * value modulo 30 is read as one of four format fields, picked by its row number modulo 3 (shifted
 * by 2 on the right side). buildFormatInfo takes the most frequent value of each field as a
 * FormatInfo, and clearMismatched nulls every codeword that disagrees with it. calculateLeftSize
 * and calculateRightSize walk the indices between the top and bottom corner rows, null out
 * codewords whose row numbers are out of range or out of order, and return the index span per row.
 * getBitCounts chains these steps and counts the surviving codewords per row number.
 */
package unnamed;

public final class BitMatrixParser extends BaseFormatParser {
    public final boolean left;

    public BitMatrixParser(SymbolInfo symbolInfo, boolean left) {
        super(symbolInfo);
        this.left = left;
    }

    /**
     * Refreshes row numbers and drops format mismatches first, then walks the range dropping
     * codewords that break the row order. The returned size depends only on the corners and
     * info.getRowCount(), not on the walk.
     */
    public int calculateLeftSize(FormatInfo info) {
        CodewordSymbol codeword;
        CodewordSymbol[] codewords = getCodewords();
        prepareBits();
        clearMismatched(codewords, info);
        SymbolInfo symbolInfo = getSymbolInfo();
        CoordPoint top = this.left ? symbolInfo.getTopLeft() : symbolInfo.getTopRight();
        CoordPoint bottom = this.left ? symbolInfo.getBottomLeft() : symbolInfo.getBottomRight();
        int offset = toCodewordIndex((int) top.getY());
        int endOffset = toCodewordIndex((int) bottom.getY());
        // Example: 40 index positions over 10 rows gives 4.0; 45 over 10 gives 4.5, which the
        // return rounds to 5.
        float size = (float) (endOffset - offset) / info.getRowCount();
        // last is the most recent accepted row number and lastSize the length of the current run
        // on that row. currSize is the longest finished run, which scales how far back a gap is
        // checked below.
        int last = -1;
        int lastSize = 0;
        int currSize = 1;
        // codewords must cover every index from offset up to, but not including, endOffset.
        for (int index = offset; index < endOffset; index++) {
            if (codewords[index] != null) {
                codeword = codewords[index];
                int rowDifference = codeword.getRowNumber() - last;
                if (rowDifference == 0) {
                    lastSize++;
                    continue;
                } else {
                    if (rowDifference == 1) {
                        currSize = Math.max(currSize, lastSize);
                        last = codeword.getRowNumber();
                    } else if (rowDifference < 0 || codeword.getRowNumber() >= info.getRowCount() || rowDifference > index) {
                        // A row number that goes backwards, reaches the row count, or jumps
                        // further than the number of indices already passed cannot fit, so the
                        // codeword is dropped.
                        codewords[index] = null;
                        continue;
                    } else {
                        // A larger gap is accepted only if nothing sits just before this index.
                        // Example: last row 3, this row 6 and currSize 4 give a difference of 3,
                        // scaled to 6, so indices index-1 to index-6 are checked and any non-null
                        // one gets this codeword dropped. A difference of at least index drops it
                        // outright.
                        if (currSize > 2) {
                            rowDifference *= currSize - 2;
                        }
                        boolean closeFound = rowDifference >= index;
                        int ii = 1;
                        while (ii <= rowDifference && !closeFound) {
                            closeFound = codewords[index - ii] != null;
                            ii++;
                        }
                        if (closeFound) {
                            codewords[index] = null;
                            continue;
                        } else {
                            last = codeword.getRowNumber();
                        }
                    }
                    // Reached only when a codeword starts a new accepted row. Dropped codewords
                    // continue before this line, so they leave the run count untouched.
                    lastSize = 1;
                }
            }
        }
        return (int) (size + 0.5d);
    }

    /**
     * A lighter pass than calculateLeftSize. It refreshes row numbers in the range and drops only
     * codewords whose row number reaches the row count, with no ordering or look-back check.
     */
    public int calculateRightSize(FormatInfo info) {
        SymbolInfo symbolInfo = getSymbolInfo();
        CoordPoint top = this.left ? symbolInfo.getTopLeft() : symbolInfo.getTopRight();
        CoordPoint bottom = this.left ? symbolInfo.getBottomLeft() : symbolInfo.getBottomRight();
        int offset = toCodewordIndex((int) top.getY());
        int endOffset = toCodewordIndex((int) bottom.getY());
        float size = (float) (endOffset - offset) / info.getRowCount();

        CodewordSymbol[] codewords = getCodewords();
        int last = -1;
        int lastSize = 0;
        int currSize = 1;
        for (int index = offset; index < endOffset; index++) {
            CodewordSymbol codeword = codewords[index];
            if (codeword != null) {
                codeword.updateRowNumber();
                int rowDifference = codeword.getRowNumber() - last;
                if (rowDifference == 0) {
                    lastSize++;
                } else {
                    if (rowDifference == 1) {
                        currSize = Math.max(currSize, lastSize);
                        last = codeword.getRowNumber();
                    } else if (codeword.getRowNumber() >= info.getRowCount()) {
                        codewords[index] = null;
                        continue;
                    } else {
                        last = codeword.getRowNumber();
                    }
                    lastSize = 1;
                }
            }
        }
        return (int) (size + 0.5d);
    }

    /**
     * Returns null when any of the four fields has no most frequent value. It also returns null
     * when the vote later compared to getColumnCount is below 1, or when the two row-count part
     * votes sum outside 3 to 90. On success it also prunes the array against the result.
     */
    public FormatInfo buildFormatInfo() {
        CodewordSymbol[] codewords = getCodewords();
        FrequencyCounter rowCounter = new FrequencyCounter();
        FrequencyCounter col1Counter = new FrequencyCounter();
        FrequencyCounter col2Counter = new FrequencyCounter();
        FrequencyCounter col3Counter = new FrequencyCounter();
        for (CodewordSymbol codeword : codewords) {
            if (codeword != null) {
                codeword.updateRowNumber();
                // Example: value 47 gives 17. A shifted row number of 0 mod 3 votes 17*3+1 = 52,
                // one of 1 votes 17/3 = 5 and 17%3 = 2, and one of 2 votes 17+1 = 18. The right
                // side adds 2, so its row 4 falls in case 0 while the left side's row 4 falls in
                // case 1.
                int row = codeword.getValue() % 30;
                int col = codeword.getRowNumber() + (this.left ? 0 : 2);
                switch (col % 3) {
                    case 0:
                        col2Counter.increment((row * 3) + 1);
                        break;
                    case 1:
                        col1Counter.increment(row / 3);
                        col3Counter.increment(row % 3);
                        break;
                    case 2:
                        rowCounter.increment(row + 1);
                        break;
                }
            }
        }
        if (rowCounter.getMostFrequent().length == 0 || col2Counter.getMostFrequent().length == 0 || col3Counter.getMostFrequent().length == 0 || col1Counter.getMostFrequent().length == 0) {
            return null;
        }
        if (rowCounter.getMostFrequent()[0] < 1 || col2Counter.getMostFrequent()[0] + col3Counter.getMostFrequent()[0] < 3 || col2Counter.getMostFrequent()[0] + col3Counter.getMostFrequent()[0] > 90) {
            return null;
        }
        // clearMismatched later checks these four votes against getColumnCount,
        // getRowCountUpperPart, getRowCountLowerPart and getErrorCorrectionLevel respectively.
        FormatInfo formatInfo = new FormatInfo(
            rowCounter.getMostFrequent()[0], 
            col2Counter.getMostFrequent()[0], 
            col3Counter.getMostFrequent()[0], 
            col1Counter.getMostFrequent()[0]
        );
        clearMismatched(codewords, formatInfo);
        return formatInfo;
    }

    /**
     * Returns null when no format can be built. calculateRightSize is called only for its pruning,
     * and its return value is not used.
     */
    public int[] getBitCounts() throws CachedException {
        FormatInfo formatInfo = buildFormatInfo();
        if (formatInfo == null) {
            return null;
        }
        calculateRightSize(formatInfo);
        int dataCodewordCount = formatInfo.getRowCount();
        int[] bitCounts = new int[dataCodewordCount];
        // Codewords outside the top-to-bottom range were not checked by calculateRightSize. A row
        // number at or past the count can therefore still appear here, and it raises
        // CachedException rather than indexing past the array.
        for (CodewordSymbol codeword : getCodewords()) {
            if (codeword != null) {
                int dataCodeword = codeword.getRowNumber();
                if (dataCodeword >= dataCodewordCount) {
                    throw CachedException.getInstance();
                }
                bitCounts[dataCodeword] = bitCounts[dataCodeword] + 1;
            }
        }
        return bitCounts;
    }

    public boolean isLeft() {
        return left;
    }

    /**
     * A codeword is kept only if its row number is at most the row count and its value modulo 30
     * matches the field its row selects, using the same mapping as buildFormatInfo. Otherwise its
     * slot is set to null.
     */
    public final void clearMismatched(CodewordSymbol[] codewords, FormatInfo formatInfo) {
        for (int ii = 0; ii < codewords.length; ii++) {
            CodewordSymbol codeword = codewords[ii];
            if (codeword != null) {
                int row = codeword.getValue() % 30;
                int col = codeword.getRowNumber();
                if (col > formatInfo.getRowCount()) {
                    codewords[ii] = null;
                } else {
                    int col2 = col + (this.left ? 0 : 2);
                    switch (col2 % 3) {
                        case 0:
                            if ((row * 3) + 1 != formatInfo.getRowCountUpperPart()) {
                                codewords[ii] = null;
                            }
                            break;
                        case 1:
                            if (row / 3 != formatInfo.getErrorCorrectionLevel() || row % 3 != formatInfo.getRowCountLowerPart()) {
                                codewords[ii] = null;
                            }
                            break;
                        case 2:
                            int temp = row + 1;
                            if (temp != formatInfo.getColumnCount()) {
                                codewords[ii] = null;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Runs before anything that reads getRowNumber, so later reads see the updated row numbers.
     */
    public void prepareBits() {
        for (CodewordSymbol codeword : getCodewords()) {
            if (codeword != null) {
                codeword.updateRowNumber();
            }
        }
    }

    @Override
    public String toString() {
        return "IsLeft: " + this.left + "\n" + super.toString();
    }
}
