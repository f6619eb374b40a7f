package unnamed;

import android.content.Context;

/**
 * The privacy choices the user last saved, kept in the app configuration under the keys the
 * privacy page reads its defaults from (see ConfigStore).
 */
public final class PrivacyPreferences {
    private PrivacyPreferences() {
    }

    public static void setDataAnalysis(Boolean checked) {
        put("privacy_settings_data_analysis_checked", checked);
    }

    public static void setMarketingPush(Boolean checked) {
        put("privacy_settings_personalized_push_checked", checked);
    }

    private static void put(String key, Boolean checked) {
        Context context = AppContextHolder.getApplication();
        if (context != null && checked != null) {
            context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean(key, checked).apply();
        }
    }
}
