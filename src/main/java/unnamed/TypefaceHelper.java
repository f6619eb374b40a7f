package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/** The typeface the app's texts are drawn in: the platform's default one. */
public final class TypefaceHelper {
    private TypefaceHelper() {
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
