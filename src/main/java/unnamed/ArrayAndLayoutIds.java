/*
 * Integer constants grouped under one class and read by name from other code; the values are fixed
 * at compile time and nothing here checks them.
 */
package unnamed;

public final class ArrayAndLayoutIds {
    public static final int CountryCodes = 2130903040;
    public static final int checkbox = 2130903044;
    public static final int country_codes = 2130903045;
    public static final int preferences_front_light_values = 2130903055;
    public static final int scene_bg = 2130903056;
    public static final int setting_lang_list = 2130903057;
    public static final int username_colors = 2130903066;
    public static final int weekday = 2130903068;
}
