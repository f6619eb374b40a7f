/*
 * Decodes a field of exactly 84 bits into AI-tagged text: the GTIN from bit 8, a 20-bit weight
 * from bit 48 and a 16-bit date from bit 68. appendGtin and remainderValue split a value at
 * 100000.
 */
package unnamed;

/**
 * Decodes a compressed GTIN followed by a weight and an optional date field.
 */
public final class GtinDateDecoder extends AbstractWeightDecoder {

    public final String dateAi;
    public final String aiPrefix;

    public GtinDateDecoder(BitBuffer information, String aiPrefixArg, String dateAiArg) {
        super(information);
        this.dateAi = dateAiArg;
        this.aiPrefix = aiPrefixArg;
    }

    @Override
    public String decode() throws StacklessSingletonException {

        // Any other length throws the shared exception before anything is appended.
        if (getInformation().getSize() != (4 + 80)) {
            throw StacklessSingletonException.getInstance();
        }

        StringBuilder buffer = new StringBuilder();

        appendCompressedGtin(buffer, 8);
        appendCompressedWeight(buffer, 48, 20);

        int dateInformationPosition = 68;
        appendDate(buffer, dateInformationPosition);

        return buffer.toString();

    }

    @Override
    public void appendGtin(StringBuilder buf, int value) {
        // For 123456 this appends '(', aiPrefix and "1)", and remainderValue gives 23456.
        int prefix = value / 100000;
        buf.append('(').append(aiPrefix).append(prefix).append(')');
    }

    @Override
    public int remainderValue(int remainder) {
        return remainder % 100000;
    }

    public final void appendDate(StringBuilder buf, int pos) {

        int numericValue = getDecoder().extractNumericValue(pos, 16);
        // 38400 means no date is present
        if (numericValue == 38400) {
            return;
        }

        buf.append('(');
        buf.append(dateAi);
        buf.append(')');
        // The date is packed as day + 32 × (month − 1 + 12 × year). For example, 7399 gives day 7,
        // month 4 and year 19, and appends (dateAi)190407. The marker 38400 equals 32 × 12 × 100,
        // the first value whose year would reach 100.
        int day = numericValue % 32;
        numericValue /= 32;
        int month = (numericValue % 12) + 1;
        numericValue /= 12;
        int year = numericValue;

        // Each part is padded to two digits, so a day of 0 prints as 00.
        if (year / 10 == 0) {
            buf.append('0');
        }
        buf.append(year);
        if (month / 10 == 0) {
            buf.append('0');
        }
        buf.append(month);
        if (day / 10 == 0) {
            buf.append('0');
        }
        buf.append(day);
    }

}
