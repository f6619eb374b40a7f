package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

/** Whether a failed page may simply be loaded again: true while the user's session lasts. */
public final class ReloadGuard {
    private ReloadGuard() {
    }

    public static boolean check() {
        return TuyaHomeSdk.getUserInstance().isLogin();
    }
}
