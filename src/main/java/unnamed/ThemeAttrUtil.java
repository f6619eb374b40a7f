package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;

public class ThemeAttrUtil {

    /**
     * One instance is reused by every call. Each call overwrites its contents, so read a result
     * before the next call.
     */
    public static TypedValue sharedTypedValue;

    /**
     * @param context used to resolve the theme attribute
     * @param defaultValue returned if the theme does not define colorControlHighlight
     * @return the colorControlHighlight color of the theme, or the default value
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getColorControlHighlight(Context context, int defaultValue) {
        // colorControlHighlight exists only from API 21, hence the target annotation.
        return ThemeAttrUtil.resolveThemeColor(context, android.R.attr.colorControlHighlight, defaultValue);
    }

    /**
     * @param context used to initialize the {@code TypedValue} instance
     * @param themePropertyId resource id of {@code attr} defined in theme file
     * @param defaultValue provides a default value to make sure can get a color even
     *                      the R.attr wasn't defined in your theme file
     * @return color resolved int the resource id or default value will be return if there is some exception
     *          occurred
     */
    public static int resolveThemeColor(Context context, int themePropertyId, int defaultValue) {
        if (null == sharedTypedValue) {
            sharedTypedValue = new TypedValue();
        }
        try {
            Resources.Theme curTheme = context.getTheme();
            // resolveRefs is true, so references are followed down to the final value.
            if ((null != curTheme) && curTheme.resolveAttribute(themePropertyId, sharedTypedValue, true)) {
                // attribute was resolved
                // integer and color values lie between TYPE_FIRST_INT and TYPE_LAST_INT
                if (sharedTypedValue.type >= TypedValue.TYPE_FIRST_INT
                        && sharedTypedValue.type <= TypedValue.TYPE_LAST_INT) {
                    // Plain colors and integers carry the value directly in data.
                    return sharedTypedValue.data;
                } else if (sharedTypedValue.type == TypedValue.TYPE_STRING) {
                    // A color state list resolves to a file path string. getColor on its resource
                    // id returns the list's default color.
                    return context.getResources().getColor(sharedTypedValue.resourceId);
                }
            }
        }catch(Exception exception) {
            // Any lookup failure, such as a missing resource or a null context, falls back to
            // defaultValue. So do resolved types that are neither int nor string.
            return defaultValue;
        }
        return defaultValue;
    }

    public static int getAttrType(TypedArray array, int index) {
        return array.getType(index);
    }
}
