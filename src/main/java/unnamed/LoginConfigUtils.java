package unnamed;

import android.content.Context;

/**
 * The log-in module's switches that the account page reads, from the app's configuration
 * (ConfigStore): whether the bound phone and the account's phone or e-mail may be changed (yes unless
 * configured off), and how WeChat and LINE sign in ("2": the account page binds them; none by default).
 */
public final class LoginConfigUtils {
    private LoginConfigUtils() {
    }

    public static boolean canModifyAccount() {
        return ConfigStore.isEnabled("is_support_modify_account", true);
    }

    public static boolean canModifyPhone(Context context) {
        return ConfigStore.isEnabled("is_support_modify_phone", true);
    }

    public static String getWechatLoginMode() {
        return ConfigStore.getString("wechat_login_mode", "");
    }

    public static String getLineLoginMode() {
        return ConfigStore.getString("line_login_mode", "");
    }
}
