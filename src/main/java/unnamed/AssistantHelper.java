/*
 * Answers whether the smart assistant can be offered, combining device locale, account region,
 * login state and a config flag (default on). Also saves assistant usage markers and chat counters
 * in KeyValueStore.
 */
package unnamed;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin;
import com.tuya.sdk.user.model.IUser;
import com.tuya.smart.commonbiz.relation.api.AbsRelationService;
import com.tuya.smart.commonbiz.relation.api.IRelationService;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.Locale;

public class AssistantHelper {
    /**
     * Returns 0 when the relation service is not registered, so 0 also means unknown.
     */
    public static long getRelationVersion() {
        IRelationService relationService = (AbsRelationService) ServiceManager.getInstance().getService(AbsRelationService.class.getName());
        if (relationService != null) {
            return relationService.V0();
        }
        return 0;
    }

    public static boolean isChineseDomestic() {
        // True only for a Chinese-language device on a domestic account.
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage()) && !TuyaSdk.isForeginAccount();
    }

    public static boolean isEnglishOverseas() {
        return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage()) && TuyaSdk.isForeginAccount();
    }

    public static boolean isUserLoggedIn() {
        IUser userCoreManager;
        ITuyaUserAggregationPlugin iTuyaUserAggregationPlugin = PluginManager.service(ITuyaUserAggregationPlugin.class);
        // False when the user plugin or its core manager is missing, as well as when the user is
        // not logged in.
        return (iTuyaUserAggregationPlugin == null || (userCoreManager = iTuyaUserAggregationPlugin.getUserCoreManager()) == null || !userCoreManager.isLogin()) ? false : true;
    }

    public static boolean isHousekeeperSupported() {
        // A missing flag counts as supported, because the default is true.
        return ConfigStore.getBoolean("is_smart_housekeeper_support", true);
    }

    public static boolean isHousekeeperSupportLogged() {
        boolean supported = ConfigStore.getBoolean("is_smart_housekeeper_support", true);
        new StringBuilder();
        return supported;
    }

    /**
     * Both conditions must hold; for example, an English device on a domestic account fails the
     * region check, even with the flag on.
     */
    public static boolean isHousekeeperAvailable() {
        boolean isHousekeeperSupported = isHousekeeperSupported();
        new StringBuilder();
        return (isChineseDomestic() || isEnglishOverseas()) && isHousekeeperSupported;
    }

    public static void markAssistantUsed() {
        KeyValueStore.putBoolean("Assistant_Has_Been_Used", true);
    }

    public static void setWidgetAdded(boolean added) {
        KeyValueStore.putBoolean("Assistant_Widget_Has_Been_Add", added);
    }

    public static void setLastChatPraiseCount(int count) {
        KeyValueStore.putInt("Assistant_Last_Chat_Praise_Count", count);
    }

    public static void setLastChatTrampleCount(int count) {
        KeyValueStore.putInt("Assistant_Last_Chat_Trample_Count", count);
    }
}
