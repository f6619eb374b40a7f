package unnamed;

import android.content.Context;

/** A string resource in the screen's language with its placeholders filled. */
public final class LocalizedStringFormatter {
    private LocalizedStringFormatter() {
    }

    public static String format(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
