package unnamed;

import android.content.Context;

/** Strings of the pairing pages read from a context. */
public final class StringResUtils {
    private StringResUtils() {
    }

    public static String getString(int resId, Context context) {
        return context.getString(resId);
    }

    public static String format(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
