/*
 * Integer conversions between a raw range min..max, levels 1 to 100 and percentages 0 to 100, plus
 * linear interpolation and decimal formatting.
 */
package unnamed;

public class RangeUtil {
    public static int levelToValue(int level, int min, int max) {
        // Level 1 maps to min and level 100 to max. With min 10 and max 1000, level 50 gives 10 +
        // 990 * 49 / 99 = 500, the integer division rounding down.
        return min + (max - min) * (level - 1) / 99;
    }

    public static int percentToValue(int percentage, int min, int max) {
        return min + (max - min) * percentage / 100;
    }

    public static float valueToFraction(int value, int min, int max) {
        return (value - min) / Float.valueOf((max - min));
    }

    public static int valueToLevel(int value, int min, int max) {
        // Inverse of levelToValue with rounding: 500 in 10..1000 gives round(490 * 99 / 990 + 1) =
        // 50.
        return Math.round((value - min) * 99F / Float.valueOf((max - min)) + 1);
    }

    public static int valueToPercent(int value, int min, int max) {
        return Math.round((value - min) * 100F / Float.valueOf((max - min)));
    }

    public static int lerp(float fraction, int start, int end) {
        return (int) (start + (end - start) * fraction);
    }

    /**
     * Divides by 10 to the power decimalPlaces, then strips trailing zeros and a trailing point:
     * 1500 with 2 places prints 15.0 and becomes "15", while 1234 stays "12.34".
     */
    public static String formatDecimal(int value, int decimalPlaces) {
        double divisor = Math.pow(10, decimalPlaces);
        String formatted = String.valueOf(value / divisor);

        if (formatted.indexOf(".") > 0) {
            formatted = formatted.replaceAll("0+?$", "");
            formatted = formatted.replaceAll("[.]$", "");
        }

        return formatted;
    }
}
