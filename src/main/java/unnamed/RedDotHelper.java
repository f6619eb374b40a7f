package unnamed;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * The current "what's new" version of the user's country (a configuration value, 0 when none), and
 * whether the logged-in user has yet to read it.
 */
public final class RedDotHelper {

    private RedDotHelper() {
    }

    public static int getReadVersion(String phoneCode) {
        String version = ConfigStore.getString("whats_new_version_" + phoneCode, ConfigStore.getString("whats_new_version", "0"));
        try {
            return Integer.parseInt(version);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A tap on the "what's new" entry: its red dot goes at once (the read version is saved with the cloud apart). */
    public static void onNewFunctionClick() {
        BooleanHolder holder = new BooleanHolder();
        holder.flag = false;
        TuyaSdk.getEventBus().post(holder);
    }

    /** Whether the menu's red dot shows: a newer "what's new" version than the one read last. */
    public static boolean isRedDotShown() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user != null && getReadVersion(user.getPhoneCode()) > KeyValueStore.getInt("snd_read_version");
    }
}
