package unnamed;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/** The temperature unit the app shows, kept in the preferences (Celsius until one is chosen). */
public final class RegionUtils {
    public static final String CELSIUS = "°C";
    public static final String FAHRENHEIT = "°F";
    private static final String KEY = "temp_unit";

    private RegionUtils() {
    }

    public static String getTempUnit() {
        return FAHRENHEIT.equals(PreferencesUtil.getString(KEY)) ? FAHRENHEIT : CELSIUS;
    }

    public static void setTempUnit(String unit) {
        PreferencesUtil.set(KEY, unit);
    }

    /** The unit as the settings row shows it. */
    public static String getTempUnitName() {
        return getTempUnit();
    }
}
