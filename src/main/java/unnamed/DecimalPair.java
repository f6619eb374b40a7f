/*
 * Holds a lower and an upper bound as BigDecimal values parsed from strings.
 */
package unnamed;

import java.math.BigDecimal;

public class DecimalPair {

    public BigDecimal lower;
    public BigDecimal upper;

    /**
     * An unparsable string throws NumberFormatException, and the bounds are stored without
     * comparing them.
     */
    public DecimalPair(String lower, String upper) {
        this.lower = new BigDecimal(lower);
        this.upper = new BigDecimal(upper);
    }

    public BigDecimal getLower() {
        return lower;
    }

    public BigDecimal getUpper() {
        return upper;
    }
}
