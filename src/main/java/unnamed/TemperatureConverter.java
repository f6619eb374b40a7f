/*
 * Converts temperature strings between Celsius and Fahrenheit, where values are integers scaled by
 * 10^scale. formatTemperature divides out the scale, converts through the BigDecimal helpers,
 * rounds in the direction set by the source unit and formats to scale decimals.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;

public class TemperatureConverter {
    /**
     * new BigDecimal(1.8D) carries the binary error of 1.8, so the product can be slightly off
     * before floatValue rounds it.
     */
    public static float celsiusToFahrenheit(float celsius) {
        return new BigDecimal(celsius).multiply(new BigDecimal(1.8D)).add(new BigDecimal(32)).floatValue();
    }

    public static float fahrenheitToCelsius(float fahrenheit) {
        // The division floors at 5 decimals, so 77 gives 24.99999. The ceiling step in
        // formatTemperature turns that back into 25.
        return new BigDecimal(fahrenheit).subtract(new BigDecimal(32)).divide(new BigDecimal(1.8D), 5, BigDecimal.ROUND_FLOOR).floatValue();
    }

    public static String formatTemperature(String sourceUnit, String targetUnit, String originValue, int scale) {

        // Same units only rescale: originValue 255 with scale 1 prints 25.5.
        if (TextUtils.equals(sourceUnit, targetUnit)) {
            if (scale != 0) {
                double multiplier = Math.pow(10.0D, scale);
                return String.format("%." + scale + "f", new Object[]{Double.valueOf((float) (Float.valueOf(originValue).floatValue() / multiplier))});
            } else {
                return originValue;
            }
        }
        float originFloat = Float.valueOf(originValue).floatValue();

        double multiplier = 1.0D;
        if (scale != 0) {
            multiplier = Math.pow(10.0D, scale);
            originFloat = (float) (Float.valueOf(originValue).floatValue() / multiplier);
        }

        // Celsius values are converted to Fahrenheit and rounded down, otherwise to Celsius and rounded up
        double converted;
        // Example with celsius, 255 and scale 1: 25.5 becomes 77.9, floor(779.00001) is 779, and
        // dividing by 10 prints 77.9.
        if(TextUtils.equals(sourceUnit, "celsius") || TextUtils.equals(sourceUnit, "\u2103")) {
            converted = celsiusToFahrenheit(originFloat);
            converted = Math.floor(converted * multiplier);
        }else{
            converted = fahrenheitToCelsius(originFloat);
            converted = Math.ceil(converted * multiplier);
        }

        converted /= multiplier;
        // With scale 0 the value is truncated to an int; otherwise it is printed with scale
        // decimals.
        return scale == 0?""+(int)converted:String.format("%." + scale + "f", converted);
    }
}
