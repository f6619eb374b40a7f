package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/** Wi-Fi state of the phone. */
public final class WifiUtils {
    private WifiUtils() {
    }

    /** True when the phone has a saved network of this SSID. */
    @SuppressLint("MissingPermission")
    public static boolean isKnownSsid(Context context, String ssid) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configs = wifiManager == null ? null : wifiManager.getConfiguredNetworks();
        if (configs == null || ssid == null) {
            return false;
        }
        for (WifiConfiguration config : configs) {
            if (config.SSID != null && ssid.equals(config.SSID.replace("\"", ""))) {
                return true;
            }
        }
        return false;
    }
}
