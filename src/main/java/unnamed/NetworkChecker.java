package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.NetworkUtil;

/** Whether the phone has a network connection. */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    public static boolean isConnected(Context context) {
        return NetworkUtil.networkAvailable(context);
    }
}
