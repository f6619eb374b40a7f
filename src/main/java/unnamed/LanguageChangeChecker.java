package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/** Whether the app's language differs from the one seen at the last check (the first check says no). */
public final class LanguageChangeChecker {
    private LanguageChangeChecker() {
    }

    public static boolean hasLanguageChanged(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_language", Context.MODE_PRIVATE);
        String current = Locale.getDefault().toLanguageTag();
        String last = prefs.getString("language", null);
        prefs.edit().putString("language", current).apply();
        return last != null && !last.equals(current);
    }
}
