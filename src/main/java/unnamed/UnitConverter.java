package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Converts temperatures between Celsius and Fahrenheit units (any of their signs). */
public final class UnitConverter {
    private UnitConverter() {
    }

    /**
     * A value given at scale (raw 215 at scale 1 is 21.5) in fromUnit, as text in toUnit with scale
     * decimals; the same kind of unit leaves the number as it is.
     */
    public static String convertTemp(String fromUnit, String toUnit, String value, int scale) {
        BigDecimal number = new BigDecimal(value).movePointLeft(scale);
        boolean fromF = isFahrenheit(fromUnit);
        boolean toF = isFahrenheit(toUnit);
        if (!fromF && toF) {
            number = number.multiply(BigDecimal.valueOf(9)).divide(BigDecimal.valueOf(5), 6, RoundingMode.HALF_UP).add(BigDecimal.valueOf(32));
        } else if (fromF && !toF) {
            number = number.subtract(BigDecimal.valueOf(32)).multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(9), 6, RoundingMode.HALF_UP);
        }
        return number.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** convertTemp under the name the scene action page calls. */
    public static String convertValue(String fromUnit, String toUnit, String value, int scale) {
        return convertTemp(fromUnit, toUnit, value, scale);
    }

    private static boolean isFahrenheit(String unit) {
        return RegionUtils.FAHRENHEIT.equals(unit) || RegionUtils.TEMP_UNIT_SIGN_ALT.equals(unit) || "F".equalsIgnoreCase(unit);
    }
}
