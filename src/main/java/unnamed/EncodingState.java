/*
 * Holds mutable state for a stepwise encoder: a running count that starts at zero, and the current
 * mode, which starts as NUMERIC. Callers switch the mode through the setters and move the count
 * forward with addCount.
 */
package unnamed;

public final class EncodingState {
    public enum EncodingMode {
        NUMERIC,
        ALPHA,
        ISO_IEC_646
    }

    public int count = 0;
    public EncodingMode mode = EncodingMode.NUMERIC;

    public int getCount() {
        return this.count;
    }

    /**
     * Adds the value as given, so a negative value lowers the count, and nothing bounds the total.
     */
    public void addCount(int count) {
        this.count += count;
    }

    public boolean isAlphaMode() {
        return this.mode == EncodingMode.ALPHA;
    }

    public boolean isIsoIec646Mode() {
        return this.mode == EncodingMode.ISO_IEC_646;
    }

    public void setAlphaMode() {
        this.mode = EncodingMode.ALPHA;
    }

    public void setIsoIec646Mode() {
        this.mode = EncodingMode.ISO_IEC_646;
    }

    public void setNumericMode() {
        this.mode = EncodingMode.NUMERIC;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
