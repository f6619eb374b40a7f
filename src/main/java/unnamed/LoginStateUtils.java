package unnamed;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.cmccsso.api.AbsCmccSsoService;

/**
 * Log-in state of the app's user.
 */
public class LoginStateUtils {

    public static boolean isLogin(Context context) {
        IBaseUser user = PluginManager.service(IBaseUser.class);
        return user != null && user.isLogin();
    }

    /** One-tap (China Mobile) log-in needs its service and a mainland build. */
    public static boolean isCmccLoginSupported(Context context) {
        return RegionChecker.isMainland() && AppContextHolder.findService(AbsCmccSsoService.class.getName()) != null;
    }
}
