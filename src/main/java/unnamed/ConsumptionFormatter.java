package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats an energy total for a home card: a number is shown with at most two decimals, trailing
 * zeros dropped (12.5 stays 12.5, 3.14159 gives 3.14); anything else (a status text) is shown as
 * it is.
 */
public final class ConsumptionFormatter {
    public static final ConsumptionFormatter instance = new ConsumptionFormatter();

    private ConsumptionFormatter() {
    }

    public String format(String total) {
        if (total == null) {
            return "";
        }
        try {
            return new BigDecimal(total.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return total;
        }
    }
}
