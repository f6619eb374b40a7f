package unnamed;

import android.content.Context;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarHelper {

    /**
     * Shows the app in the language at index of the settings' language list: 0 follows the system,
     * another entry is matched to the locale whose own name for its language it is.
     */
    public static void applyLanguage(Context context, int index) {
        String[] names = context.getResources().getStringArray(com.tuya.smart.personal.R.array.setting_lang_list);
        java.util.Locale locale = android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0);
        if (index > 0 && index < names.length) {
            for (java.util.Locale l : java.util.Locale.getAvailableLocales()) {
                if (l.getDisplayLanguage(l).equalsIgnoreCase(names[index])) {
                    locale = new java.util.Locale(l.getLanguage());
                    break;
                }
            }
        }
        java.util.Locale.setDefault(locale);
        android.content.res.Configuration config = new android.content.res.Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /** Whether the text is a web address that a web view can load (http, https, file, ...). */
    public static boolean isValidUrl(String url) {
        return android.webkit.URLUtil.isValidUrl(url);
    }

    /** Status bar colour, with dark icons on a light colour. */
    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, true, isLight(color));
    }

    /**
     * Status bar colour; fitContent keeps the content below the bar, darkIcons draws the bar's
     * icons dark (for a light colour).
     */
    public static void setStatusBarColor(Activity activity, int color, boolean fitContent, boolean darkIcons) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitContent);
        }
    }

    /** Status bar colour from a colour text such as "#FF8800"; a text that is no colour changes nothing. */
    public static void setStatusBarColor(Activity activity, String color, boolean fitContent) {
        int parsed;
        try {
            parsed = Color.parseColor(color);
        } catch (IllegalArgumentException | NullPointerException e) {
            return;
        }
        setStatusBarColor(activity, parsed, fitContent, isLight(parsed));
    }

    public static void setStatusBar(Activity activity, int color, boolean fitContent, boolean darkIcons) {
        setStatusBarColor(activity, color, fitContent, darkIcons);
    }

    public static void setSystemBarColor(Activity activity, int color, boolean fitContent, boolean darkIcons) {
        setStatusBarColor(activity, color, fitContent, darkIcons);
    }

    public static void applyStatusBarColor(Activity activity, int color, boolean fitContent, boolean darkIcons) {
        setStatusBarColor(activity, color, fitContent, darkIcons);
    }

    /** The app's default bar: white with dark icons. */
    public static void applyStatusBarColor(Activity activity) {
        setStatusBarColor(activity, Color.WHITE, true, true);
    }

    public static void setup(Activity activity) {
        applyStatusBarColor(activity);
    }

    /** Mode 0: light bar (dark icons); any other mode: dark bar (light icons). */
    public static void setStatusBarMode(Activity activity, int mode) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(mode == 0 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static boolean isLight(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return Color.alpha(color) < 128 || luminance > 160;
    }

    /** Whether list rows are drawn as coloured cards: the app's colour_item setting. */
    public static boolean isColorItem(Context context) {
        return context.getResources().getBoolean(R.bool.color_item);
    }

    /**
     * The account's mobile without its country code: "86-13800000000" gives "13800000000"; a number
     * without a dash is given back as it is.
     */
    public static String formatMobile(String mobile) {
        if (mobile == null) return null;
        int dash = mobile.indexOf('-');
        return dash < 0 ? mobile : mobile.substring(dash + 1);
    }

    /** Whether the phone shows the time in 12-hour form. */
    public static boolean is12HourFormat(Context context) {
        return !android.text.format.DateFormat.is24HourFormat(context);
    }

    /** 5 gives "05", 12 gives "12". */
    public static String padTwoDigits(int value) {
        return String.format(java.util.Locale.US, "%02d", value);
    }

    /** The short names of the days set in seven flags from Monday: "1010000" gives "Mon Wed". */
    public static String formatLoops(Context context, String loops) {
        String[] names = new java.text.DateFormatSymbols().getShortWeekdays();
        int[] days = {java.util.Calendar.MONDAY, java.util.Calendar.TUESDAY, java.util.Calendar.WEDNESDAY,
            java.util.Calendar.THURSDAY, java.util.Calendar.FRIDAY, java.util.Calendar.SATURDAY, java.util.Calendar.SUNDAY};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < days.length && i < loops.length(); i++) {
            if (loops.charAt(i) == '1') {
                text.append(text.length() == 0 ? "" : " ").append(names[days[i]]);
            }
        }
        return text.toString();
    }

    /** Whether the text holds only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Whether the user's account lives in the China cloud region ("AY"). */
    public static boolean isChinaRegion(Activity activity) {
        return com.tuya.smart.fusion.gateway.region.FusionRegionGwManager.TAG_CN.equals(com.tuya.smart.android.network.TuyaSmartNetWork.getRegion());
    }
}
