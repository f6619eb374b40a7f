package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Writes a power tag's reading with at most two decimals ("1.256" gives "1.26"); other text stays. */
public final class PowerTagFormatter {
    public static final PowerTagFormatter formatter = new PowerTagFormatter();

    private PowerTagFormatter() {
    }

    public String format(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
