/*
 * Reads feature switches: three come from ConfigStore with a default of false, and one comes from
 * a boolean app resource. It also re-initialises the intelligence state service when the locator
 * supplies one.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.intelligence.api.AbsIntelligenceStateService;

public class SmartFeatureUtil {
    public static boolean isSmartHealthSpaceEnabled() {
        return ConfigStore.getBoolean("is_smart_health_space_enable", false);
    }

    public static boolean isSmartSupported() {
        return ServiceLocator.getAppContext().getResources().getBoolean(BoolAndStringIds.is_support_smart);
    }

    public static boolean shouldHideRecommend() {
        return ConfigStore.getBoolean("is_hide_recommend", false);
    }

    public static boolean isMiniAppSupported() {
        return ConfigStore.getBoolean("is_support_mini_app", false);
    }

    /**
     * Does nothing when no service is registered under that class name.
     */
    public static void refreshIntelligenceState(Context context) {
        AbsIntelligenceStateService service = (AbsIntelligenceStateService) ServiceLocator.getService(AbsIntelligenceStateService.class.getName());
        if (service != null) {
            service.init(context);
        }
    }
}
