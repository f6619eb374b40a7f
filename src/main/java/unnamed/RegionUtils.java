package unnamed;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/** The temperature unit the app shows, kept in the preferences (Celsius until one is chosen). */
public final class RegionUtils {
    public static final String CELSIUS = "°C";
    public static final String FAHRENHEIT = "°F";
    /** The one-character temperature signs that data points may carry as their unit. */
    public static final String TEMP_UNIT_SIGN = "\u2103";
    public static final String TEMP_UNIT_SIGN_ALT = "\u2109";
    /** A condition's original temperature unit: Celsius for TEMP_UNIT_SIGN, else Fahrenheit, as TempUnitUtils and TempConverter name them. */
    public static final String ORIGIN_UNIT = "C";
    public static final String ORIGIN_UNIT_ALT = "F";
    /** The same signs and original units under the names the scene action page uses. */
    public static final String UNIT_TYPE_1 = TEMP_UNIT_SIGN;
    public static final String UNIT_TYPE_2 = TEMP_UNIT_SIGN_ALT;
    public static final String ORIGIN_UNIT_1 = ORIGIN_UNIT;
    public static final String ORIGIN_UNIT_2 = ORIGIN_UNIT_ALT;
    public static final String DEFAULT_TEMP_UNIT = CELSIUS;
    private static final String KEY = "temp_unit";

    private RegionUtils() {
    }

    public static String getTempUnit() {
        return FAHRENHEIT.equals(PreferencesUtil.getString(KEY)) ? FAHRENHEIT : CELSIUS;
    }

    public static void setTempUnit(String unit) {
        PreferencesUtil.set(KEY, unit);
        TempUnitSettings.tempUnit = getTempUnit();
    }

    /** The unit as the settings row shows it. */
    public static String getTempUnitName() {
        return getTempUnit();
    }

    public static String getDefaultTempUnit() {
        return getTempUnit();
    }

    public static String getCurrentTempUnit() {
        return getTempUnit();
    }

    /** The one-character sign of the chosen unit, that data-point temperatures are converted into. */
    public static String getTargetUnit() {
        return FAHRENHEIT.equals(getTempUnit()) ? TEMP_UNIT_SIGN_ALT : TEMP_UNIT_SIGN;
    }

    /** The sign shown after temperatures. */
    public static String getCurrentTempSign() {
        return getTempUnit();
    }

    /** The city of the current home, or "". */
    public static String getCityName() {
        com.tuya.smart.home.sdk.bean.HomeBean home = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getHomeBean(SceneTaskUtils.getHomeId());
        return home == null || home.getGeoName() == null ? "" : home.getGeoName();
    }
}
