/*
 * Resolves typefaces by family name. Names with an asset: prefix are loaded from the app's assets
 * and cached under the full name, and other names, including null, go to the platform's
 * Typeface.create.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontLoader {
    public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * Reads the bold font from assets on every call; the result is not added to the cache.
     */
    public static Typeface loadBoldFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/UispecsSansCondensed-Bold.ttf");
    }

    public static Typeface loadTypeface(Context context, String familyName, int style) {
        if (familyName != null && familyName.startsWith("asset:")) {
            HashMap<String, Typeface> hashMap = typefaceCache;
            // The lock covers both the lookup and the load, so two threads asking for the same
            // asset font load it only once. The style argument is not used on this path.
            synchronized (hashMap) {
                try {
                    if (!hashMap.containsKey(familyName)) {
                        // strip the "asset:" prefix to get the asset path
                        Typeface typeface = Typeface.createFromAsset(context.getAssets(), familyName.substring(6));
                        hashMap.put(familyName, typeface);
                        return typeface;
                    }
                    return hashMap.get(familyName);
                } catch (Exception e) {
                    // A failed load is not cached, so a later call for the same name tries the
                    // load again.
                    return Typeface.DEFAULT;
                }
            }
        }
        return Typeface.create(familyName, style);
    }
}
