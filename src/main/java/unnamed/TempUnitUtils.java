package unnamed;

import java.util.Locale;

/** The temperature unit the app shows: Fahrenheit in the United States, Celsius elsewhere. */
public final class TempUnitUtils {
    private TempUnitUtils() {
    }

    /** "F" or "C". */
    public static String getTempUnit() {
        return "US".equals(Locale.getDefault().getCountry()) ? "F" : "C";
    }

    public static String getTempUnitSymbol() {
        return "F".equals(getTempUnit()) ? "\u2109" : "\u2103";
    }
}
