package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Converts a scaled temperature (value / 10^scale) between "C" and "F", keeping the scale. */
public final class TempConverter {
    private TempConverter() {
    }

    public static String convert(String fromUnit, String toUnit, String value, int scale) {
        BigDecimal degrees = new BigDecimal(value).movePointLeft(scale);
        if ("C".equalsIgnoreCase(fromUnit) && "F".equalsIgnoreCase(toUnit)) {
            degrees = degrees.multiply(new BigDecimal("1.8")).add(new BigDecimal(32));
        } else if ("F".equalsIgnoreCase(fromUnit) && "C".equalsIgnoreCase(toUnit)) {
            degrees = degrees.subtract(new BigDecimal(32)).divide(new BigDecimal("1.8"), scale + 2, RoundingMode.HALF_UP);
        }
        return degrees.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
