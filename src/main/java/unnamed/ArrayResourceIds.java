/*
 * Holds named int constants, so callers refer to each array id by name rather than by its hex
 * value. The values rise in declaration order but some are skipped (for example between
 * country_codes and hs_choose), so code must never derive one id from another by adding an offset.
 * As compile-time constants they are copied into every caller, so changing a value means
 * rebuilding those callers.
 */
package unnamed;

public final class ArrayResourceIds {

    public static final int CountryCodes = 0x7f030000;
    public static final int PanelWheelArrayDefault = 0x7f030001;
    public static final int branch_integer_array = 0x7f030002;
    public static final int branch_string_array = 0x7f030003;
    public static final int checkbox = 0x7f030004;
    public static final int country_codes = 0x7f030005;
    public static final int hs_choose = 0x7f030008;
    public static final int lunar_first_of_month = 0x7f030009;
    public static final int lunar_str = 0x7f03000a;
    public static final int month_string_array = 0x7f03000b;
    public static final int preferences_front_light_values = 0x7f03000f;
    public static final int scene_bg = 0x7f030010;
    public static final int setting_lang_list = 0x7f030011;
    public static final int solar_festival = 0x7f030012;
    public static final int solar_term = 0x7f030013;
    public static final int special_festivals = 0x7f030014;
    public static final int tradition_festival = 0x7f030017;
    public static final int trunk_integer_array = 0x7f030018;
    public static final int trunk_string_array = 0x7f030019;
    public static final int username_colors = 0x7f03001a;
    public static final int week_string_array = 0x7f03001b;
    public static final int weekday = 0x7f03001c;
    public static final int year_view_week_string_array = 0x7f03001d;
}
